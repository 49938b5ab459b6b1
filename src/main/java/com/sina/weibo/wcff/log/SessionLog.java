/*
 * Collects the tracking parameters of one operation into two string maps. Top-level values go into
 * contents, and the nested "ext" JSON object goes into extras. An instance starts empty or is
 * built from JSON through create. The put methods and merge then add entries, and content() and
 * extras() return the live maps rather than copies.
 */
package com.sina.weibo.wcff.log;

import android.text.TextUtils;

import com.sina.weibo.wcff.utils.CollectionHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次操作日志类
 * 封装本次操作用到的所有埋点信息
 */
public class SessionLog {
    public static final String KEY_UI_CODE = "uicode";
    public static final String KEY_FID = "fid";

    // 特殊参数映射到ext上边。
    public static final String KEY_EXT = "ext";
    public static final String KEY_SOURCE = "source_sight";
    
    /**
     * Both maps are handed out directly, so changes a caller makes through content() or extras()
     * change this log.
     */
    private Map<String, String> contents = new HashMap<>();
    private Map<String, String> extras = new HashMap<>();

    public SessionLog() {
    }

    public SessionLog(JSONObject json) {
        putJsonObjectLog(json);
    }

    private void putJsonObjectLog(JSONObject json) {
        Map<String, String> map = CollectionHelper.jsonToMap(json);
        // 因extras属性区分，这里先把extras属性提出来
        map.remove(KEY_EXT);
        putAll(map);
        // 处理extras
        JSONObject extJson = json.optJSONObject(KEY_EXT);
        if (extJson != null) {
            Map<String, String> extMap = CollectionHelper.jsonToMap(extJson);
            putAllExtras(extMap);
        }
    }

    /**
     * 基于json字符串构造对象
     */
    public static SessionLog create(String jsonStr) throws JSONException {
        // Malformed text throws JSONException here, before any object is created.
        JSONObject json = new JSONObject(jsonStr);
        return new SessionLog(json);
    }

    public Map<String, String> content() {
        return contents;
    }

    public Map<String, String> extras() {
        return extras;
    }

    /**
     * On duplicate keys the other log's values overwrite this one's. The other log is left
     * unchanged.
     */
    public void merge(SessionLog another) {
        contents.putAll(another.contents);
        extras.putAll(another.extras);
    }

    public void put(String key, String value) {
        contents.put(key, value);
    }

    public void putAll(Map<String, String> items) {
        contents.putAll(items);
    }


    public void putAllExtras(Map<String, String> items) {
        extras.putAll(items);
    }
    public void putFid(String fid) {
        // A null or empty value is skipped, so an existing fid stays in place instead of being
        // cleared.
        if (!TextUtils.isEmpty(fid)) {
            put(KEY_FID, fid);
        }
    }
    public void putUiCode(String uiCode) {
        if (!TextUtils.isEmpty(uiCode)) {
            put(KEY_UI_CODE, uiCode);
        }
    }
    public void putSource(String source) {
        if (!TextUtils.isEmpty(source)) {
            put(KEY_SOURCE, source);
        }
    }
}
