/*
 * Builds the share link by writing a content id into one of a few known template URLs. Any other
 * URL passes through unchanged, and missing input falls back to the default link.
 */
package cn.com.galvevio.sports.share;

import android.text.TextUtils;

import com.base.log.Config;

import java.util.regex.Pattern;

public class ShareUrlHelper {
    public static final String DEFAULT_SHARE_URL = "https://app.example/ios/appDownload.htm?type=share";

    public static String buildShareUrl(String rawUrl, String id) {
        // The null check must come before the switch, since switching on a null string throws. An
        // empty id also yields the default link.
        if (rawUrl == null || TextUtils.isEmpty(id)) {
            return DEFAULT_SHARE_URL;
        }
        String shareUrl;
        switch (rawUrl) {
            default:
                shareUrl = rawUrl;
                break;
            case "https://app.example/ios/appDownload.htm?params={\"type\":\"news\",\"newsid\":\"ihnzhfz9619014-comos-sports-cms\"}::k=wap*video*video*wm3305_2000_LAND_baidu_page&number=wm23900_0012":
                // The lazy .*? stops at the first closing quote, so only the value is swapped.
                // With id 42, "newsid":"old" becomes "newsid":"42".
                shareUrl = Pattern.compile("\"newsid\":\".*?\"").matcher(rawUrl).replaceAll("\"newsid\":\"" + id + "\"");
                break;
            case "https://app.example/ios/appDownload.htm?params={\"type\":\"video\",\"id\":\"ihnzahi8879158-comos-video-cms\"}::k=wap*video*video*wm3305_2000_LAND_baidu_page&number=wm23900_0001":
            case "https://app.example/ios/appDownload.htm?params={\"type\":\"photo\",\"id\":\"789-237495-hdpic\"}::k=wap*video*video*wm3305_2000_LAND_baidu_page&number=wm23900_0012":
                shareUrl = Pattern.compile("\"id\":\".*?\"").matcher(rawUrl).replaceAll("\"id\":\"" + id + "\"");
                break;
        }
        Config.e("shareUrl:" + shareUrl);
        return shareUrl;
    }
}
