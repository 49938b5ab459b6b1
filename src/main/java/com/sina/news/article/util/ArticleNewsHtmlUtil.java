/*
 * Turns an HTML page template into the article or community page by replacing bracketed
 * placeholder tags with data. getNewsHtml reads the template from assets and hands it to
 * getHtmlWithContent. That method fills each tag at most once, in a fixed order, and starts each
 * search from the previous tag's position, so a tag placed out of that order stays as literal
 * text. The community variants replace only the first JSON data tag.
 */
package com.sina.news.article.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sina.news.article.ArticleSdk;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取新闻页面模板，替换模板中的参数标签生成页面.<br>
 *               [PAGE_NIGHT]：夜间模式样式<br>
 *               [ARTICLE_CONTENT_MARGIN_TOP]：正文内容的上边距<br>
 *               [JSON_DATA]：正文json数据<br>
 *               [FONT_SIZE]：字体大小样式<br>
 *               [OS_VERSION]：系统版本标记<br>
 *               [PLATFORM]：平台名称
 *
 */
public class ArticleNewsHtmlUtil {

    private static final String TAG = "ArticleNewsHtmlUtil_";
    private static final String NEWS_HTML_PATH = "compindex.html";
    private static final String COMMUNITY_HTML_PATH = "comm.html";

    private static final String HTML_TAG_ARTICLE_CONTENT_MARGIN_TOP = "[ARTICLE_CONTENT_MARGIN_TOP]";
    private static final String HTML_TAG_JSON_DATA = "[JSON_DATA]";
    private static final String HTML_TAG_FONT_SIZE = "[FONT_SIZE]";
    private static final String HTML_TAG_NIGHT_MODE = "[PAGE_NIGHT]";
    private static final String HTML_TAG_OS_VERSION = "[OS_VERSION]";
    private static final String HTML_TAG_PLATFORM = "[PLATFORM]";

    public static String getNewsHtml(Context context, String contData, boolean hasTitlePic) {
        return getHtml(context, contData, NEWS_HTML_PATH, hasTitlePic);
    }

    public static String getCommunityHtml(Context context, String contData) {
        String originalHtml;
        try {
            // Any exception, not only IOException, gives an empty page. A template that reads as
            // empty also gives an empty page.
            InputStream is = context.getAssets().open(COMMUNITY_HTML_PATH);
            originalHtml = ArticleIoUtils.readStream(is);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        if (TextUtils.isEmpty(originalHtml)) {
            return "";
        }
        StringBuilder tempSb = new StringBuilder();
        int jsonStringStartIndex = 0;
        int jsonStringEndIndex;
        // Only the first data tag is replaced. If there is none, the template is returned
        // unchanged. A null contData is appended as the text "null".
        if ((jsonStringEndIndex = originalHtml.indexOf(HTML_TAG_JSON_DATA)) >= jsonStringStartIndex) {
            tempSb.append(originalHtml.substring(jsonStringStartIndex, jsonStringEndIndex));
            tempSb.append(contData);
            jsonStringStartIndex = jsonStringEndIndex + HTML_TAG_JSON_DATA.length();
        }

        tempSb.append(originalHtml.substring(jsonStringStartIndex));
        return tempSb.toString();
    }

    /**
     * 该方法不去读取本地模板，只是替换其中的动态参数数据
     * @param contData
     * @param originalHtml
     * @return
     */
    public static String getCommunityHtml(String contData, String originalHtml) {
        if (TextUtils.isEmpty(originalHtml)) {
            return "";
        }
        StringBuilder tempSb = new StringBuilder();
        int jsonStringStartIndex = 0;
        int jsonStringEndIndex;
        // Same single replacement as the asset-reading overload, but on a template the caller
        // supplies.
        if ((jsonStringEndIndex = originalHtml.indexOf(HTML_TAG_JSON_DATA)) >= jsonStringStartIndex) {
            tempSb.append(originalHtml.substring(jsonStringStartIndex, jsonStringEndIndex));
            tempSb.append(contData);
            jsonStringStartIndex = jsonStringEndIndex + HTML_TAG_JSON_DATA.length();
        }

        tempSb.append(originalHtml.substring(jsonStringStartIndex));
        return tempSb.toString();
    }

    /**
     * 该方法不去读取本地模板，只是替换其中的动态参数数据
     * @param context
     * @param contData
     * @param originalHtml
     * @param hasTitlePic
     * @return
     */
    public static String getHtmlWithContent(Context context, String contData, String originalHtml, boolean hasTitlePic) {
        if (TextUtils.isEmpty(originalHtml)) {
            return "";
        }
        if (TextUtils.isEmpty(contData)) {
            // Empty or null data becomes an empty JSON object, so the page script always gets
            // valid JSON.
            contData = "{}";
        }

        // 替换出正文内容的html模板
        StringBuilder tempSb = new StringBuilder();
        int htmlStartIndex = 0;
        int htmlEndIndex;

        // 是不是夜间版
        boolean nightMode = false;

        // 处理HTML_TAG_NIGHT_MODE标签
        if ((htmlEndIndex = originalHtml.indexOf(HTML_TAG_NIGHT_MODE)) >= htmlStartIndex) {
            tempSb.append(originalHtml.substring(htmlStartIndex, htmlEndIndex));
            nightMode = ((ArticleSdk.getInstance()).getConfig()).isEnabled();
            if (nightMode) {
                tempSb.append("N_night");
            }
            htmlStartIndex = htmlEndIndex + HTML_TAG_NIGHT_MODE.length();
        }

        // 处理HTML_TAG_ARTICLE_CONTENT_MARGIN_TOP标签，从上一个标签的位置开始查找
        if ((htmlEndIndex = originalHtml.indexOf(HTML_TAG_ARTICLE_CONTENT_MARGIN_TOP, htmlEndIndex)) >= htmlStartIndex) {
            tempSb.append(originalHtml.substring(htmlStartIndex, htmlEndIndex));
            int contentTopMargin = 0;
            if (hasTitlePic) {
                ArticleSdk.ArticleConfig config = ArticleSdk.getInstance().getConfig();
                // The margin is the screen width in density-independent units minus 44, truncated;
                // 1080 pixels at density 3.0 gives 316. Without a title picture it is 0.
                contentTopMargin =  (int) (config.getScreenWidth() / config.getDensity()) - 44;
            }

            tempSb.append(contentTopMargin);
            htmlStartIndex = htmlEndIndex + HTML_TAG_ARTICLE_CONTENT_MARGIN_TOP.length();
        }

        // 处理HTML_TAG_PLATFORM标签
        if ((htmlEndIndex = originalHtml.indexOf(HTML_TAG_PLATFORM, htmlEndIndex)) >= htmlStartIndex) {
            tempSb.append(originalHtml.substring(htmlStartIndex, htmlEndIndex));
            tempSb.append("android");
            htmlStartIndex = htmlEndIndex + HTML_TAG_PLATFORM.length();
        }

        // 处理HTML_TAG_JSON_DATA标签
        if ((htmlEndIndex = originalHtml.indexOf(HTML_TAG_JSON_DATA, htmlEndIndex)) >= htmlStartIndex) {
            tempSb.append(originalHtml.substring(htmlStartIndex, htmlEndIndex));
            tempSb.append(contData);
            htmlStartIndex = htmlEndIndex + HTML_TAG_JSON_DATA.length();
        }

        // 处理HTML_TAG_FONT_SIZE标签
        if ((htmlEndIndex = originalHtml.indexOf(HTML_TAG_FONT_SIZE, htmlEndIndex)) >= htmlStartIndex) {
            tempSb.append(originalHtml.substring(htmlStartIndex, htmlEndIndex));

            // 字体大小为空时取默认值
            String fontSize = ((ArticleSdk.getInstance()).getConfig()).getName();
            // An empty name from the config falls back to "s_middle". In night mode " N_night" is
            // appended, so the slot gets two class names.
            if (TextUtils.isEmpty(fontSize)) fontSize = "s_middle";

            if(nightMode) {
                fontSize += " N_night";
            }

            tempSb.append(fontSize);
            htmlStartIndex = htmlEndIndex + HTML_TAG_FONT_SIZE.length();
        }

        // 处理HTML_TAG_OS_VERSION标签
        if ((htmlEndIndex = originalHtml.indexOf(HTML_TAG_OS_VERSION, htmlEndIndex)) >= htmlStartIndex) {
            tempSb.append(originalHtml.substring(htmlStartIndex, htmlEndIndex));

            int osVersion = getOsVersionJS();
            tempSb.append(osVersion);
            htmlStartIndex = htmlEndIndex + HTML_TAG_OS_VERSION.length();
        }

        // 处理剩下的内容
        tempSb.append(originalHtml.substring(htmlStartIndex));

        return tempSb.toString();
    }

    /**
     * @param context
     * @param contData
     * @param path
     * @param hasTitlePic
     * @return 整个正文内容 html
     */
    private static String getHtml(Context context, String contData, String path,
                                  boolean hasTitlePic) {
        String originalHtml;
        try {
            InputStream is = context.getAssets().open(path);
            originalHtml = ArticleIoUtils.readStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException is caught here, unlike getCommunityHtml.
            return "";
        }

        return getHtmlWithContent(context, contData, originalHtml, hasTitlePic);
    }

    private static int getOsVersionJS() {
        int versionFlag = 0;

        String release = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(release)
                && release.startsWith("2")) {
            versionFlag = 1;
        }

        return versionFlag;
    }

}
