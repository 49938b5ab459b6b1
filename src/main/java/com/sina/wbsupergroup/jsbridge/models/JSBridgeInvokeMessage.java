/*
 * Parses a bridge call from page JSON into action, message type, callback id and params strings.
 * The current page URL is not part of that JSON and is set separately with setCurWebUrl, and
 * getRemovedFragmentCurWebUrl returns that URL without its fragment.
 */
package com.sina.wbsupergroup.jsbridge.models;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridgeInvokeMessage {
    private String action;
    private String params;
    private String callBackId;
    private String msgType;
    private String curWebUrl;

    public static JSBridgeInvokeMessage build(JSONObject object) {
        return parse(object);
    }

    /**
     * Malformed JSON is swallowed and leaves the object null, so the caller gets a null message
     * instead of an exception.
     */
    public static JSBridgeInvokeMessage build(String json) {
        JSONObject object = null;

        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
        }

        return build(object);
    }

    /**
     * optString gives an empty string for missing keys, so the four parsed fields are never null.
     * Params stays raw text: a nested object such as {"params":{"a":1}} is kept in its string
     * form.
     */
    private static JSBridgeInvokeMessage parse(JSONObject object) {
        if (object == null) {
            return null;
        } else {
            JSBridgeInvokeMessage message = new JSBridgeInvokeMessage();
            String action = object.optString("action");
            String msgType = object.optString("__msg_type");
            String callBackId = object.optString("__callback_id");
            String params = object.optString("params");
            message.setAction(action);
            message.setMsgType(msgType);
            message.setCallBackId(callBackId);
            message.setParams(params);
            return message;
        }
    }

    public String getAction() {
        return this.action;
    }

    public String getCallBackId() {
        return this.callBackId;
    }

    public String getCurWebUrl() {
        return this.curWebUrl;
    }

    public String getMsgType() {
        return this.msgType;
    }

    public String getParams() {
        return this.params;
    }

    /**
     * Cuts at the first '#', so a URL ending in page?x=1#top becomes one ending in page?x=1. Null,
     * empty or fragment-free URLs are returned unchanged.
     */
    public String getRemovedFragmentCurWebUrl() {
        String url = this.curWebUrl;
        if (!TextUtils.isEmpty(url)) {
            int fragmentIndex = this.curWebUrl.indexOf("#");
            if (fragmentIndex >= 0) {
                url = this.curWebUrl.substring(0, fragmentIndex);
            }
        }

        return url;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCallBackId(String callBackId) {
        this.callBackId = callBackId;
    }

    public void setCurWebUrl(String curWebUrl) {
        this.curWebUrl = curWebUrl;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
