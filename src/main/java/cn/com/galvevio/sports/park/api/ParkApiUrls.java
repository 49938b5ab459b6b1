/*
 * Builds the park endpoints as strings from one https host. Query values are added with
 * Uri.Builder, so they are percent-encoded. The post actions get a one-entry form map holding the
 * post's zid instead of a URL. The page and cursor builders share withTopic, which adds a "pop"
 * parameter only when a topic name is given.
 */
package cn.com.galvevio.sports.park.api;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Addresses and form parameters of the park (fan forum) API: the banner, the hot topics, a
 * topic's header, the paged and cursor-paged feeds, and the post actions (like, delete, share).
 */
public class ParkApiUrls {

    private static final String HOST = "https://park.sports.galvevio.com.cn/plus/api/";

    public static String getBannerUrl() {
        return HOST + "beck/banner";
    }

    public static String getTopicListUrl() {
        return HOST + "pop/list";
    }

    public static String getTopicInfoUrl(String topicName) {
        // For example, the topic "a b" gives ".../pop/info?pop=a%20b".
        return Uri.parse(HOST + "pop/info").buildUpon().appendQueryParameter("pop", topicName).build().toString();
    }

    /**
     * The page of a feed; a topic's feed also names the topic.
     */
    public static String buildPageUrl(String url, String page, String topicName) {
        // The url may already carry a query, and page is appended after it. For example, page "2"
        // with topic "x" gives url?page=2&pop=x, and an empty topic leaves out pop.
        return withTopic(Uri.parse(url).buildUpon().appendQueryParameter("page", page), topicName);
    }

    /**
     * The next part of a feed, after the post (or reply) with the id cursor; an empty cursor
     * asks for the newest.
     */
    public static String buildCursorUrl(String url, String cursor, String topicName) {
        // A null cursor is sent as "last=" with an empty value, so the parameter is always
        // present.
        return withTopic(Uri.parse(url).buildUpon().appendQueryParameter("last", cursor == null ? "" : cursor), topicName);
    }

    /**
     * The page of a user's posts: the posts list the my-posts page reads (dear/last), for the user
     * named by uid.
     */
    public static String getUserParkFeedUrl(String uid, String page) {
        return Uri.parse(HOST + "dear/last").buildUpon().appendQueryParameter("uid", uid)
                .appendQueryParameter("page", page).build().toString();
    }

    /**
     * Gives the same result as buildPageUrl with no topic.
     */
    public static String buildUrl(String url, String page) {
        return Uri.parse(url).buildUpon().appendQueryParameter("page", page).build().toString();
    }

    /**
     * The web page of a post, which a share opens.
     */
    public static String getShareUrl(String zid) {
        return Uri.parse("https://park.sports.galvevio.com.cn/plus/detail").buildUpon().appendQueryParameter("zid", zid).build().toString();
    }

    /**
     * Like, delete and share all post the same zid-only map, and each call returns a new mutable
     * HashMap.
     */
    public static Map<String, String> getZanParams(String zid) {
        return zidParams(zid);
    }

    public static Map<String, String> getDeleteParams(String zid) {
        return zidParams(zid);
    }

    public static Map<String, String> getShareParams(String zid) {
        return zidParams(zid);
    }

    /**
     * HashMap accepts a null zid, which is then stored as a null value under "zid".
     */
    private static Map<String, String> zidParams(String zid) {
        Map<String, String> params = new HashMap<>();
        params.put("zid", zid);
        return params;
    }

    private static String withTopic(Uri.Builder builder, String topicName) {
        if (!TextUtils.isEmpty(topicName)) {
            builder.appendQueryParameter("pop", topicName);
        }
        return builder.build().toString();
    }
}
