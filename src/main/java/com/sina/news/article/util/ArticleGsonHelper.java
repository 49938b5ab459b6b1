/*
 * Parses with a fresh Gson and serializes through JsonUtils; parse turns bad input into null
 * rather than an exception.
 */
package com.sina.news.article.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON to and from the page's beans; toString hands on to JsonUtils.toJson.
 */
public class ArticleGsonHelper {

    /**
     * Returns null for empty or malformed json.
     */
    public static <T> T parse(String json, Class<T> cls) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // Gson leaves fields missing from the JSON at their defaults, which is why the beans'
            // getData methods guard against null.
            return new Gson().fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toString(Object bean) {
        return JsonUtils.toJson(bean);
    }
}
