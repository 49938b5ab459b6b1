/*
 * One static Gson instance serves all calls; Gson instances are thread-safe, so it can be shared
 * across threads.
 */
package com.sina.snbaselib;

import com.google.gson.Gson;

/**
 * JSON conversion through Gson.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
