/*
 * Turns JSON object text into a flat string map and back, for the experiment switch values.
 */
package com.sina.wbsupergroup.abtest.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Converts the experiment switches between a JSON object string and a map.
 */
public class Utils {
    public static Map<String, String> convertJson2Map(String json) {
        Map<String, String> map = new HashMap<>();
        // Null or empty input gives an empty, mutable map rather than null.
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString stores non-string values as their text, so numbers and nested objects
                // survive as strings.
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // Malformed text is only logged, and the caller gets an empty map.
            e.printStackTrace();
        }
        return map;
    }

    public static String convertMap2Json(Map<String, String> map) {
        // A null map gives null, unlike the empty map the other direction returns.
        if (map == null) {
            return null;
        }
        return new JSONObject(map).toString();
    }
}
