/*
 * Serializes any object to JSON with one shared Gson instance.
 */
package com.sina.news.article.util;

import com.google.gson.Gson;

public class JsonUtils {
    private static Gson GSON = new Gson();

    public static String toJson(Object bean) {
        return GSON.toJson(bean);
    }
    
}
