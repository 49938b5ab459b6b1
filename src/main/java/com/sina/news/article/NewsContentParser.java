/*
 * Parses an article-body response. The status field sets the result code, and on 0 the data object
 * is handed to NewsContentData. getJson rebuilds a JSON string from the parsed element list. isSuc
 * checks an error code in whichever string the json field holds at that moment.
 */
package com.sina.news.article;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;

import custom.android.util.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsContentParser extends BaseParser {

    private String json;
    private NewsContentData data;

    @Override
    public void parse(String result) {
        json = result;
        // The code starts at 0. An empty result gives -1, a status field overrides the code, and
        // invalid JSON gives -1. A response without status therefore counts as success.
        setCode(0);
        if (TextUtils.isEmpty(result)) {
            setCode(-1);
        } else {
            try {
                JSONObject obj = new JSONObject(result);
                if (obj.has("status")) {
                    setCode(obj.optInt("status"));
                }
                // data is replaced only on code 0; otherwise it keeps its previous value.
                if (getCode() == 0) {
                    json = result;
                    data = new NewsContentData();
                    data.parse(obj.optJSONObject("data"));
                }
            } catch (JSONException e) {
                setCode(-1);
                e.printStackTrace();
            }
        }
    }

    public NewsContentData getData() {
        return data;
    }

    public String getJson() {
        // Requires parse to have set data. Builds {"data": elementList}, logs each element with
        // its type, and overwrites the json field. After this call, isSuc reads the rebuilt string
        // instead of the raw response.
        JSONObject object = new JSONObject();
        JSONArray array = data.getElementList();
        try {
            object.put("data", array);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            Config.i(obj.optString("type") + ":" + obj.toString());
        }
        json = object.toString();
        return json;
    }

    // 判断新闻正文接口是否请求成功
    public boolean isSuc() {
        boolean isSuc = false;
        try {
            JSONObject objJson = new JSONObject(json);
            String errorCode = objJson.optString("errcode");
            // True only for errcode "E0000". A missing field or any exception while parsing gives
            // false.
            if ("E0000".equals(errorCode)) {
                isSuc = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuc;
    }
}
