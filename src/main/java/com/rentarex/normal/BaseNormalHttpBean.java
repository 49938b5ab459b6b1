/*
 * Base for beans whose reply data field has the same shape on success and on failure.
 */
package com.rentarex.normal;

import org.json.JSONObject;

/**
 * 通常情况下
 * data域失败或成功的数据格式与ｂean一致 即为 普通http
 * <p>
 * The abstract Class for all the http Bean ...
 *
 */
public abstract class BaseNormalHttpBean extends BaseNormalHttpRequestHelper {

    /**
     * Reads errorCode and message from the top level, defaulting to 0 and an empty string when
     * they are absent. It then passes the data value as a string to decodeJSON; a reply without
     * data throws.
     */
    public void decode(String result) throws Exception {
        JSONObject json = new JSONObject(result);
        if (null != json) {
            //解析返回码
            mResponseCode = json.optInt("errorCode");
            mResponseMsg = json.optString("message");
        }
        String msg = json.getString("data");
        decodeJSON(msg);
    }

    /**
     * 根据json数据 成员变量
     *
     * @param json the "data" field of the http response, as a string
     */
    public abstract void decodeJSON(String json) throws Exception;

    @Override
    public int getResponseCode() {
        return mResponseCode;
    }

    @Override
    public String getResponseMsg() {
        return mResponseMsg;
    }
}
