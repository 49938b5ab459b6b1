/*
 * Builds the article page HTML by reading an asset template and replacing a fixed sequence of
 * placeholder tags with runtime values. loadTemplate goes through loadAssetTemplate, which reads
 * the asset and hands the text to fillTemplate. fillTemplate walks the template once, copying the
 * text between tags into a builder and substituting a night-mode class, a top margin, the
 * platform, the JSON data, a font size class, an OS flag and a comment-tips flag. Most settings
 * come from the ArticleManager singleton config, so it must be set up before a page is built.
 */
package com.sina.news.article.util;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.AppConfigStore;
import com.base.util.AppUtils2;
import com.base.util.ChannelUtils;
import com.base.util.DeviceInfo2;
import com.sina.news.article.ArticleManager;

import java.io.IOException;
import java.io.InputStream;

public class ArticleHtmlLoader {
    public static String loadTemplate(Context context, String dataJson, boolean shouldAddTopPadding) {
        return loadAssetTemplate(context, dataJson, "compindex.html", shouldAddTopPadding);
    }

    /**
     * Tags are handled in one fixed order, and only the first occurrence of each is replaced;
     * start marks how far the template has been copied. A tag that appears earlier in the template
     * than the tag handled before it stays as literal text.
     */
    public static String fillTemplate(Context context,String json, String template, boolean shouldAddTopPadding) {
        if (TextUtils.isEmpty(template)) {
            return "";
        }
        // An empty payload becomes "{}" so the page still receives a JSON object literal.
        if (TextUtils.isEmpty(json)) {
            json = "{}";
        }
        StringBuilder result = new StringBuilder();
        int index;
        int start = 0;
        boolean isNightMode = false;
        int nightModeTagLength = "[PAGE_NIGHT]".length();
        index = template.indexOf("[PAGE_NIGHT]");
        if (index >= 0) {
            result.append(template.substring(start, index));
            // The flag read here is reused for the font size class, so without a [PAGE_NIGHT] tag
            // the font class never gets the night suffix.
            isNightMode = ArticleManager.getInstance().getConfig().isEnabled();
            if (isNightMode) {
                result.append("N_night");
            }
            start = index + nightModeTagLength;
        }

        int topMarginTagLength = "[ARTICLE_CONTENT_MARGIN_TOP]".length();
        // If the previous tag was absent, index is -1, which indexOf treats as 0, so the search
        // restarts at the top; the index >= start test then rejects matches inside text already
        // copied.
        index = template.indexOf("[ARTICLE_CONTENT_MARGIN_TOP]", index);
        if (index >= start) {
            result.append(template.substring(start, index));
            int margin = 0;
            // Example: widthPixels 1080 at density 3 gives 360 dp, minus 44 is a margin of 316;
            // without padding the tag becomes 0.
            if (shouldAddTopPadding) {
                ArticleManager.ArticleConfig config = ArticleManager.getInstance().getConfig();
                // width in dp minus 44
                margin = (int) (config.getWidthPixels() / config.getDensity()) - 44;
            }
            result.append(margin);
            start = index + topMarginTagLength;
        }

        int platformLenght = "[PLATFORM]".length();
        index = template.indexOf("[PLATFORM]", index);
        if (index >= start) {
            result.append(template.substring(start, index));
            result.append("android");
            start = index + platformLenght;
        }

        int jsonLength = "[JSON_DATA]".length();
        index = template.indexOf("[JSON_DATA]", index);
        if (index >= start) {
            result.append(template.substring(start, index));
            result.append(json);
            start = index + jsonLength;
        }

        int textSizeLength = "[FONT_SIZE]".length();
        index = template.indexOf("[FONT_SIZE]", index);
        if (index >= start) {
            result.append(template.substring(start, index));
            // The class is the config name, or else the stored "article_text_size" preference with
            // a default of "s_small"; night mode appends " N_night", giving for example "s_small
            // N_night".
            String size = ArticleManager.getInstance().getConfig().getName();
            if(TextUtils.isEmpty(size)){
                size = AppConfigStore.getInstance().getString(SportsApp.getAppContext(),"article_text_size", "s_small");
            }
            if(isNightMode){
                size += " N_night";
            }
            result.append(size);
            start = index + textSizeLength;
        }

        int osLength = "[OS_VERSION]".length();
        index = template.indexOf("[OS_VERSION]", index);
        if (index >= start) {
            result.append(template.substring(start, index));
            int osFlag = getOsVersionFlag();
            result.append(osFlag);
            start = index + osLength;
        }

        int commentTipsLength = "[COMMENT_TIPS]".length();
        index = template.indexOf("[COMMENT_TIPS]", index);
        if (index >= start) {
            // Writes "true" while the version code stored under "has_show_comment_click_long"
            // differs from the installed one, and "false" once they match.
            int currentVersionCode = AppUtils2.getVersionCode(context);
            int tipsVersionCode = ChannelUtils.getInt(context, "has_show_comment_click_long");
            result.append(template.substring(start, index));
            result.append(tipsVersionCode != currentVersionCode);
            start = index + commentTipsLength;
        }

        // Copies whatever follows the last replaced tag, or the whole template if no tag was
        // found.
        result.append(template.substring(start));
        return result.toString();
    }

    /**
     * Any IOException while opening or reading the asset yields an empty page string instead of
     * propagating.
     */
    private static String loadAssetTemplate(Context context, String dataJson, String name, boolean shouldAddTopPadding) {
        String template;
        try {
            InputStream is = context.getAssets().open(name);
            template = StreamUtils.readStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return fillTemplate(context, dataJson, template, shouldAddTopPadding);
    }

    /**
     * Returns 1 when the OS release string starts with "2", and 0 otherwise, including when the
     * string is empty.
     */
    private static int getOsVersionFlag() {
        String os = DeviceInfo2.getOsRelease();
        if (TextUtils.isEmpty(os)) {
            return 0;
        }
        if (os.startsWith("2")) {
            return 1;
        }

        return 0;
    }
}
