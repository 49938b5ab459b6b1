/*
 * Base for models filled from JSON: the string constructor, the object constructor and
 * initFromJsonString all end in the subclass's initFromJsonObject. JSON syntax errors are turned
 * into WeiboParseException.
 */
package com.sina.weibo.wcff.model;

import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the models built from JSON: the constructors taking a JSON string or object hand it to
 * initFromJsonObject.
 */
public abstract class JsonDataObject {
    public static final String PARSE_ERROR = "parse json error";

    public JsonDataObject() {
    }

    public JsonDataObject(String jsonString) throws WeiboParseException {
        initFromJsonString(jsonString);
    }

    public JsonDataObject(JSONObject jsonObject) throws WeiboParseException {
        initFromJsonObject(jsonObject);
    }

    public JsonDataObject initFromJsonString(String jsonString) throws WeiboParseException {
        try {
            // A string that is not a JSON object fails here; the JSONException becomes a
            // WeiboParseException with PARSE_ERROR as its message and the original exception as
            // its cause.
            return initFromJsonObject(new JSONObject(jsonString));
        } catch (JSONException e) {
            throw new WeiboParseException(PARSE_ERROR, e);
        }
    }

    public abstract JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException;
}
