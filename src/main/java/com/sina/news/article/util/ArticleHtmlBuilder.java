/*
 * Turns an HTML template, by default the "compindex.html" asset, into the article page by
 * replacing placeholders in one forward pass. Each placeholder is searched for from where the
 * previous one was found. It is replaced only if it lies at or after the text already copied. So
 * the template must hold them in the order PAGE_NIGHT, ARTICLE_CONTENT_MARGIN_TOP, PLATFORM,
 * NEWSID, JSON_DATA, FONT_SIZE, OS_VERSION, COMMENT_TIPS, and only the first occurrence of each is
 * replaced. Values come from the ArticleSdk config, shared preferences and device info.
 */
package com.sina.news.article.util;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.CommonUtil;
import com.base.util.DeviceUtil;
import com.base.util.SharedPrefUtil;
import com.base.util.SharedPreferencesUtil;
import com.sina.news.article.ArticleSdk;

import java.io.IOException;

public class ArticleHtmlBuilder {

    public static String buildHtml(Context context, String json, String newsId, boolean needMarginTop) {
        return buildFromAsset(context, json, newsId, "compindex.html", needMarginTop);
    }

    private static String buildFromAsset(Context context, String json, String newsId, String fileName, boolean needMarginTop) {
        String templateStr;
        try {
            // A failed asset read logs the trace and returns "", the same result as an empty
            // template.
            templateStr = StreamUtils.readStream(context.getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return fillTemplate(context, json, newsId, templateStr, needMarginTop);
    }

    public static String fillTemplate(Context context, String json, String newsId, String templateStr, boolean needMarginTop) {
        if (TextUtils.isEmpty(templateStr)) {
            return "";
        }

        // An empty json becomes "{}" so that the JSON_DATA slot always receives an object literal.
        if (TextUtils.isEmpty(json)) {
            json = "{}";
        }

        StringBuilder sb = new StringBuilder();
        int currentPos = 0;
        int index;

        boolean night = false;

        // The night flag read here is reused later to add " N_night" to the font class.
        index = templateStr.indexOf("[PAGE_NIGHT]");
        if (index >= 0) {
            sb.append(templateStr.substring(0, index));
            //判断是否是夜间模式
            night = ArticleSdk.getInstance().getConfig().isEnabled();
            if (night) {
                sb.append("N_night");
            }
            currentPos = index + "[PAGE_NIGHT]".length();
        }

        // If the previous placeholder was missing, index is -1, and indexOf treats a negative
        // start as 0.
        index = templateStr.indexOf("[ARTICLE_CONTENT_MARGIN_TOP]", index);
        // This check requires both that the placeholder was found and that it does not fall inside
        // text already copied; a match before currentPos is left in place.
        if (index >= currentPos) {
            sb.append(templateStr.substring(currentPos, index));
            int screenWidth = 0;
            if(needMarginTop) {
                ArticleSdk.ArticleConfig config = ArticleSdk.getInstance().getConfig();
                // The value is the width in dp minus 44. For example, a 1080 px width at density
                // 3.0 gives 360 - 44 = 316. When needMarginTop is false, the value is 0.
                screenWidth = (int) (config.getScreenWidth() / config.getDensity());
                screenWidth -= 44;
            }
            sb.append(screenWidth);
            currentPos = index + "[ARTICLE_CONTENT_MARGIN_TOP]".length();
        }

        index = templateStr.indexOf("[PLATFORM]", index);
        if (index >= currentPos) {
            sb.append(templateStr.substring(currentPos, index));
            sb.append("android");
            currentPos = index + "[PLATFORM]".length();
        }

        index = templateStr.indexOf("[NEWSID]", index);
        if (index >= currentPos) {
            sb.append(templateStr.substring(currentPos, index));
            sb.append(newsId);
            currentPos = index + "[NEWSID]".length();
        }


        index = templateStr.indexOf("[JSON_DATA]", index);
        if (index >= currentPos) {
            sb.append(templateStr.substring(currentPos, index));
            sb.append(json);
            currentPos = index + "[JSON_DATA]".length();
        }

        index = templateStr.indexOf("[FONT_SIZE]", index);
        if (index >= currentPos) {
            sb.append(templateStr.substring(currentPos, index));
            // The config name takes priority; if it is empty, the saved "article_text_size"
            // preference is used, defaulting to "s_small".
            String fontSize = ArticleSdk.getInstance().getConfig().getName();
            if (TextUtils.isEmpty(fontSize))
                fontSize = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "article_text_size", "s_small");
            if (night) {
                fontSize += " N_night";
            }
            sb.append(fontSize);
            currentPos = index + "[FONT_SIZE]".length();
        }

        index = templateStr.indexOf("[OS_VERSION]", index);
        if (index >= currentPos) {
            sb.append(templateStr.substring(currentPos, index));
            sb.append(getOsVersionFlag());
            currentPos = index + "[OS_VERSION]".length();
        }
        index = templateStr.indexOf("[COMMENT_TIPS]", index);
        if (index >= currentPos) {
            // Writes "true" while the stored value differs from the current version code. For
            // example, stored 0 and version 25 give "true", while stored 25 gives "false".
            int versionCode = CommonUtil.getVersionCode(context);
            int showTip = SharedPreferencesUtil.getIntValue(context, "has_show_comment_click_long");
            sb.append(templateStr.substring(currentPos, index));
            sb.append(showTip != versionCode);
            currentPos = index + "[COMMENT_TIPS]".length();
        }

        // Copies everything after the last replaced placeholder, or the whole template if none was
        // found.
        sb.append(templateStr.substring(currentPos));

        return sb.toString();
    }

    /**
     * Returns 1 only when the OS version string starts with "2"; empty or other versions give 0.
     */
    private static int getOsVersionFlag() {
        String os = DeviceUtil.getOsVersion();
        if (TextUtils.isEmpty(os)) {
            return 0;
        }
        if (os.startsWith("2")) {
            return 1;
        }
        return 0;
    }

}
