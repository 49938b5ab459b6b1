/*
 * Builds a share link by writing an item id into one of a few fixed download-page templates, with
 * a fixed default link as the fallback.
 */
package cn.com.galvevio.sports.share;

import android.text.TextUtils;

import base.common.log.Logger;

import java.util.regex.Pattern;

public class ShareUrl {
    //分享url链接
    public static String buildShareUrl(String src, String id) {
        String shareUrl = "https://download.example/ios/appDownload.htm?type=share";
        if (src == null || TextUtils.isEmpty(id)) {
            return shareUrl;
        }

        switch (src) {
            case "https://tale.sports.galvevio.com.cn/ios/appDownload.htm?params={\"type\":\"news\",\"newsid\":\"ihnzhfz9619014-comos-sports-cms\"}::k=sinawap*video*video*wm3305_2000_LAND_baidu_page&number=wm23900_0012":
                // The lazy .*? stops at the first closing quote, so only the newsid value changes;
                // with id abc, the news template's newsid becomes abc and the rest of the link
                // stays the same.
                shareUrl = Pattern.compile("\"newsid\":\".*?\"").matcher(src).replaceAll("\"newsid\":\"" + id + "\"");
                break;
            case "https://tale.sports.galvevio.com.cn/ios/appDownload.htm?params={\"type\":\"video\",\"id\":\"ihnzahi8879158-comos-video-cms\"}::k=sinawap*video*video*wm3305_2000_LAND_baidu_page&number=wm23900_0001":
            // The video and photo templates both use the id key, so one replacement serves both.
            case "https://tale.sports.galvevio.com.cn/ios/appDownload.htm?params={\"type\":\"photo\",\"id\":\"789-237495-hdpic\"}::k=sinawap*video*video*wm3305_2000_LAND_baidu_page&number=wm23900_0012":
                shareUrl = Pattern.compile("\"id\":\".*?\"").matcher(src).replaceAll("\"id\":\"" + id + "\"");
                break;

            default:
                break;
        }
        Logger.info("shareUrl:" + shareUrl);
        return shareUrl;
    }
}
