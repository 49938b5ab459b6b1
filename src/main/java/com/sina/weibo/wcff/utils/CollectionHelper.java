/*
 * Converts between Bundle, Map<String, String> and JSONObject. Conversions into maps or JSON
 * mostly turn values into strings with String.valueOf, while jsonToBundle keeps typed values by
 * dispatching each one through addKeyValue. Every JSON write goes through safePut2Json, which logs
 * a JSONException instead of throwing it.
 */
package com.sina.weibo.wcff.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.wcfc.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionHelper {

    /**
     * A null bundle gives an empty map; null values are stored as the four-character string
     * "null".
     */
    public static HashMap<String, String> bundle2Map(Bundle bundle) {
        HashMap<String, String> map = new HashMap<>();
        if(bundle == null){
            return map;
        }
        for (String key : bundle.keySet()) {
            Object o = bundle.get(key);
            String value = String.valueOf(o);
            map.put(key, value);
        }
        return map;
    }

    /**
     * Anything not matched here, such as a nested JSONObject, a JSONArray or JSONObject.NULL, is
     * stored as its string form.
     */
    private static void addKeyValue(Bundle bundle, String k, Object v) {
        if (v == null) {
            return;
        } else if (v instanceof String) {
            bundle.putString(k, String.valueOf(v));
        } else if (v instanceof Integer) {
            bundle.putInt(k, (Integer) v);
        } else if (v instanceof Short) {
            bundle.putShort(k, (Short) v);
        } else if (v instanceof Character) {
            bundle.putChar(k, (Character) v);
        } else if (v instanceof Byte) {
            bundle.putByte(k, (Byte) v);
        } else if (v instanceof Long) {
            bundle.putLong(k, (Long) v);
        } else if (v instanceof Float) {
            bundle.putFloat(k, (Float) v);
        } else if (v instanceof Double) {
            bundle.putDouble(k, (Double) v);
        } else if (v instanceof Boolean) {
            bundle.putBoolean(k, (Boolean) v);
        } else {
            bundle.putString(k, String.valueOf(v));
        }
    }

    /**
     * Entries with null values are dropped, because putOpt skips nulls.
     */
    public static JSONObject map2Json(Map<String, String> map) {
        JSONObject json = new JSONObject();
        for (String key : map.keySet()) {
            String value = map.get(key);
            safePut2Json(json, key, value);
        }
        return json;
    }

    public static Bundle jsonToBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            Object v = json.opt(k);
            if (v != null) {
                addKeyValue(bundle, k, v);
            }
        }
        return bundle;
    }

    /**
     * Values are coerced to strings, and entries whose string form is empty are skipped.
     */
    public static Map<String, String> jsonToMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = json.optString(key);
            if (!TextUtils.isEmpty(value)) {
                map.put(key, json.optString(key));
            }
        }
        return map;
    }

    /**
     * A null map gives an empty bundle; every value is stored as a String.
     */
    public static Bundle map2Bundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        for (String key : map.keySet()) {
            bundle.putString(key, map.get(key));
        }
        return bundle;
    }

    /**
     * Unlike the two-argument overload, values become strings, so a null value is kept as "null"
     * instead of being dropped; the bundle must not be null.
     */
    public static JSONObject bundleToJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            String strValue = String.valueOf(value);
            safePut2Json(json, key, strValue);
        }
        return json;
    }

    /**
     * putAll runs only after jsonToBundle finishes, so on any exception the result is an empty
     * bundle, never a partial one.
     */
    public static Bundle safeJsonToBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        try {
            bundle.putAll(jsonToBundle(json));
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return bundle;
    }

    /**
     * putOpt does nothing when the key or value is null; a JSONException, such as for a non-finite
     * number, is logged and the entry is left out.
     */
    public static void safePut2Json(JSONObject json, String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            LogUtils.e(e);
        }
    }

    /**
     * Writes the raw objects into the caller's JSON instead of their strings; a null bundle is a
     * no-op.
     */
    public static void bundleToJson(Bundle bundle, JSONObject json){
        if(bundle == null){
            return;
        }
        for (String key : bundle.keySet()) {
        	safePut2Json(json,key,bundle.get(key));
        }
    }
}
