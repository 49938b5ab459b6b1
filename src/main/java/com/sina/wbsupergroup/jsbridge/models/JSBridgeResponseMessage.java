/*
 * Builds the JSON text sent back to the page for a callback or an event. It combines the routing
 * keys with the status, failure flag and params of an optional result.
 */
package com.sina.wbsupergroup.jsbridge.models;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridgeResponseMessage {
    public static final String MESSAGE_TYPE_CALL_BACK = "callback";
    public static final String MESSAGE_TYPE_EVENT = "event";
    private JSBridgeResponseResult result;
    private String messageType;
    private String callBackId;
    private String eventName;

    /**
     * org.json drops keys whose value is null, so an event without a callback id simply leaves out
     * __callback_id. Result keys appear only when a result is set, and reading its params also
     * writes error_message into that params object.
     */
    public String constructMessage() {
        JSONObject object = new JSONObject();

        try {
            object.put("__msg_type", this.messageType);
            object.put("__callback_id", this.callBackId);
            object.put("__event_name", this.eventName);
            if (this.result != null) {
                object.put("status", this.result.getStatusCode());
                object.put("failed", this.result.isFailed());
                object.put("params", this.result.getParams());
            }
        } catch (JSONException e) {
        }

        return object.toString();
    }

    public String getCallBackId() {
        return this.callBackId;
    }

    public String getEventName() {
        return this.eventName;
    }

    public String getMessageType() {
        return this.messageType;
    }

    public JSBridgeResponseResult getResult() {
        return this.result;
    }

    public void setCallBackId(String callBackId) {
        this.callBackId = callBackId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setResult(JSBridgeResponseResult result) {
        this.result = result;
    }
}
