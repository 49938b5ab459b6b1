/*
 * Base for models built from JSON text or from a parsed object, with subclasses supplying the
 * object and array handlers.
 */
package com.sina.weibo.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 仅处理jsonObject和jsonArray，其他不做处理
 *
 */
public abstract class JsonModel {

    protected static String PARSE_ERROR_MESSAGE = "Problem parsing API response";
    protected static String UNKNOWN_ERROR_MESSAGE = "Unknown error";


    public JsonModel() {
    }

    /**
     * parseObject runs inside the super constructor, before subclass field initializers, so a
     * parsed field given an initial value would be overwritten.
     */
    public JsonModel(JSONObject jsonObject) {
        parseObject(jsonObject);
    }

    public JsonModel(String jsonStr) throws ConfigParseException {
       parse(jsonStr);
    }

    public JsonModel parse(String jsonStr) throws ConfigParseException {
        try {
            // The text is tried as an object first and as an array only if that fails. For example
            // "[1]" reaches parseArray, while "abc" throws ConfigParseException.
            JSONObject jsonObject = new JSONObject(jsonStr);
            parseObject(jsonObject);
        } catch (JSONException je) {
            je.printStackTrace();
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);
                parseArray(jsonArray);
            } catch (JSONException jea) {
                jea.printStackTrace();
                throw new ConfigParseException(PARSE_ERROR_MESSAGE);
            }
        }
        return this;
    }

    public abstract JsonModel parseObject(JSONObject jsonObject);

    public abstract JsonModel parseArray(JSONArray jsonArray);

}
