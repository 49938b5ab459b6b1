/*
 * Converts between JSON text and objects through one shared Gson, and turns org.json arrays into
 * string lists.
 */
package cn.com.galvevio.sax.mob.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * json与对象、列表的转换
 */
public class JsonUtil {
    /**
     * Gson instances are thread-safe, so one static instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Null or empty input and malformed JSON all give null, so callers cannot tell them apart.
        // Only syntax errors are caught.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            SaxLog.e("fromJson", e);
            return null;
        }
    }

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * json数组转为字符串列表; 数组为null时返回空列表
     */
    public static List<String> jsonArrayToList(JSONArray array) {
        List<String> list = new ArrayList<String>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // Non-string elements are added as their string form rather than skipped, and the list
            // keeps the array's order and length.
            list.add(array.optString(i));
        }
        return list;
    }
}
