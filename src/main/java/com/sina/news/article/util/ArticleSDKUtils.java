/*
 * Text helpers for article content: one wraps URLs found in plain text with anchor tags, the other
 * turns a comment timestamp in epoch seconds into a relative label: minutes ago, today plus a
 * time, or a date.
 */
package com.sina.news.article.util;

import com.sina.news.article.ArticleSdk;
import com.sina.news.article.R;
import com.sina.news.article.constants.SinaDateFormat;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleSDKUtils {
    /**
     * 将正文中的超链接中的文字添加a标签包裹
     * @param originContent
     * @return
     */
    public static String displaceUrlToLink(String originContent) {
        // Empty input returns an empty string at once, before any regex work.
        if (ArticleTextUtils.isEmpty(originContent)) return "";

        // The scheme is optional but "://" is required, so text like "://a.b" also matches. The
        // pattern is compiled again on every call.
        Pattern url_pattern = Pattern.compile("(https|http|ftp|rtsp|mms)?://([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=]*)?"); //匹配网址的正则表达式
        StringBuilder html = new StringBuilder();
        int lastMatchIndex = 0;
        Matcher matchr = url_pattern.matcher(originContent);
        while(matchr.find()) {
            String match = matchr.group();
            html.append(originContent.substring(lastMatchIndex, matchr.start()));
            html.append("<a href='" + match + "'>" + match + "</a>");
            lastMatchIndex = matchr.end();
        }
        html.append(originContent.substring(lastMatchIndex));

        return html.toString();
    }

    /**
     * 获取评论时间
     * @param seconds 秒数
     * @return
     */
    public static String getCommentsTime(long seconds) {
        // 一小时内返回分钟数，当天返回时间，否则返回日期
        Date pastDate = new Date(seconds * 1000);
        Date today = new Date();
        long currentTime = System.currentTimeMillis() / 1000;

        // The long division truncates before Math.round, so 150 seconds ago gives 2. A time less
        // than a minute ago, or in the future, gives 0 or less and is then raised to 1.
        int minutes = Math.round((currentTime - seconds) / 60);
        minutes = minutes > 0 ? minutes : 1;

        String commentTime = "";
        if (minutes < 60) {
            commentTime = String.format(ArticleSdk.getInstance().getConfig().getContext().getString(R.string.minutes_before), minutes);
        } else {
            // Same day is checked by local year, month and day of month through Date's getters, so
            // a comment from late yesterday shows a date, not "today".
            if (pastDate.getYear() == today.getYear()
                    && pastDate.getMonth() == today.getMonth()
                    && pastDate.getDate() == today.getDate()) {
                commentTime = ArticleSdk.getInstance().getConfig().getContext().getString(R.string.today) + " " +  SinaDateFormat.HHMm.format(pastDate);
            } else {
                commentTime = SinaDateFormat.YyyyMMDd.format(pastDate);
            }
        }

        return commentTime;
    }

}
