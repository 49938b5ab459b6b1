/*
 * Builds an article page by loading an HTML template from the app's assets and putting computed
 * values in place of its placeholder tags. getNewsHtml fixes the template path and passes its
 * arguments to getHtml. getHtml walks the template once from left to right, copying the text
 * between tags and appending a value in place of each tag. Each tag is searched for from the
 * previous tag's position, so the template must hold them in the order night mode, margin top,
 * platform, JSON data, font size, OS version.
 */
package com.sina.news.article;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.com.galvevio.sports.utils.SportsUtil;

public class NewsHtmlUtil {
    private static final String NEWS_HTML_PATH = "html/compindex.html";
    private static final String HTML_TAG_JSON_DATA = "[JSON_DATA]";// json
    private static final String HTML_TAG_FONT_SIZE = "[FONT_SIZE]";// 文字大小
    private static final String HTML_TAG_NIGHT_MODE = "[PAGE_NIGHT]";// 夜间模式
    private static final String HTML_TAG_OS_VERSION = "[OS_VERSION]";
    private static final String HTML_TAG_ARTICLE_CONTENT_MARGIN_TOP = "[ARTICLE_CONTENT_MARGIN_TOP]";
    private static final String HTML_TAG_PLATFORM = "[PLATFORM]";
    public static String getNewsHtml(Context ctx, String json, boolean isNightMode, boolean hasTitlePic) {
        return getHtml(ctx, json, NEWS_HTML_PATH, isNightMode, hasTitlePic);
    }

    private static String getHtml(Context ctx, String jsonData, String htmlPath, boolean isNightMode,
            boolean hasTitlePic) {
        // An empty or null payload becomes an empty JSON object, so the template's data slot still
        // gets valid JSON.
        if (TextUtils.isEmpty(jsonData)) {
            jsonData = "{}";
        }
        StringBuilder htmlBuilder = new StringBuilder();
        String originalHtml = SportsUtil.getFromAsset(ctx, htmlPath);
        // A missing or empty asset skips all splicing, and the method returns an empty string.
        if (!TextUtils.isEmpty(originalHtml)) {
            int nightModePos = originalHtml.indexOf(HTML_TAG_NIGHT_MODE);
            htmlBuilder.append(originalHtml.substring(0, nightModePos));
            if (isNightMode) {
                htmlBuilder.append("N_night");
            }
            int articleContentMarginTopPos = originalHtml.indexOf(HTML_TAG_ARTICLE_CONTENT_MARGIN_TOP, nightModePos);
            htmlBuilder.append(originalHtml.substring(nightModePos + HTML_TAG_NIGHT_MODE.length(),
                    articleContentMarginTopPos));
            int marginTop = 0;
            if (hasTitlePic) {
                DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
                // Screen width in dp, rounded, minus 20: a 1080 px wide screen at density 3 gives
                // 360 + 0.5, truncated to 360, so the margin is 340. Without a title picture the
                // margin stays 0.
                marginTop = (int) (dm.widthPixels / dm.density + 0.5f) - 20;
            }
            htmlBuilder.append(marginTop);
            int platformTagPos = originalHtml.indexOf(HTML_TAG_PLATFORM, articleContentMarginTopPos);
            htmlBuilder.append(originalHtml.substring(articleContentMarginTopPos
                    + HTML_TAG_ARTICLE_CONTENT_MARGIN_TOP.length(), platformTagPos));
            htmlBuilder.append("android");

            int jsonTagPos = originalHtml.indexOf(HTML_TAG_JSON_DATA, platformTagPos);
            htmlBuilder.append(originalHtml.substring(platformTagPos + HTML_TAG_PLATFORM.length(), jsonTagPos));
            htmlBuilder.append(jsonData);
            int fontSizePos = originalHtml.indexOf(HTML_TAG_FONT_SIZE, jsonTagPos);
            htmlBuilder.append(originalHtml.substring(jsonTagPos + HTML_TAG_JSON_DATA.length(), fontSizePos));
            String fontSize = translateFontSize();
            if (isNightMode) {
                // Night mode adds the N_night class both at the night-mode tag and after the
                // font-size class, giving "s_middle N_night".
                fontSize += " N_night";
            }
            htmlBuilder.append(fontSize);

            int osVersionPos = originalHtml.indexOf(HTML_TAG_OS_VERSION, fontSizePos);
            htmlBuilder.append(originalHtml.substring(fontSizePos + HTML_TAG_FONT_SIZE.length(), osVersionPos));
            htmlBuilder.append(getOsVersionJS());
            htmlBuilder.append(originalHtml.substring(osVersionPos + HTML_TAG_OS_VERSION.length()));

            return htmlBuilder.toString();
        }
        return "";
    }

    private static String translateFontSize() {
        return "s_middle";
    }

    /**
     * Returns 1 on devices older than Honeycomb (API 11) and 0 otherwise; getHtml writes this
     * number at the OS version tag.
     */
    private static int getOsVersionJS() {
        return (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? 1 : 0);
    }

}
