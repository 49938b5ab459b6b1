/*
 * Decodes a response shaped as a top-level "result" object holding a "status" object with "code"
 * and "msg" and a "data" value. Each stage runs only while mResponseCode is not CODE_FAILED, so a
 * missing "result" or "status" stops decoding before any data reaches the subclass. The data is
 * handed to whichever decodeData overload matches its JSON type. Requests default to GET with an
 * empty URL and no parameters.
 */
package com.rentarex.helper;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.rentarex.normal.BaseNormalHttpRequestHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class BaseSportResultHttpRequestHelper extends BaseNormalHttpRequestHelper {

    public BaseSportResultHttpRequestHelper() {
    }

    @Override
    public void decode(String str) throws Exception {
        if (TextUtils.isEmpty(str)) {
            mResponseCode = CODE_FAILED;
            return;
        }

        JSONObject json = new JSONObject(str);
        JSONObject result = json.optJSONObject("result");
        decodeResult(result);
    }

    private void decodeResult(JSONObject json) throws Exception {
        if (json == null) {
            mResponseCode = CODE_FAILED;
        }

        if (mResponseCode != CODE_FAILED) {
            JSONObject status = json.optJSONObject("status");
            decodeStatus(status);
        }

        if (mResponseCode != CODE_FAILED) {
            // Parsing the raw "data" text decides the overload: an object goes to the JSONObject
            // version, while anything else goes to the JSONArray version, which receives null when
            // "data" is not an array.
            Object dataObj = new JSONTokener(json.optString("data")).nextValue();
            if (dataObj instanceof JSONObject) {
                decodeData(json.optJSONObject("data"));
            } else {
                decodeData(json.optJSONArray("data"));
            }
        }
    }

    private void decodeStatus(JSONObject json) {
        if (json == null) {
            mResponseCode = CODE_FAILED;
            return;
        }

        // optInt returns 0 when "code" is absent, which equals CODE_SUCCESS, so a status without a
        // code is treated as success.
        mResponseCode = json.optInt("code");
        mResponseMsg = json.optString("msg");
    }

    protected abstract void decodeData(JSONObject json) throws Exception;

    protected abstract void decodeData(JSONArray json) throws Exception;

    @Override
    public int getHttpMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getURL(Context context) {
        return "";
    }

    @Override
    public Map<String, String> getParams() {
        return new HashMap<>();
    }
}
