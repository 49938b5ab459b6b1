/*
 * Outcome of a bridge action: a failure flag, a numeric status, params, and an error message that
 * is copied into whichever params object getParams returns.
 */
package com.sina.wbsupergroup.jsbridge.models;

import com.sina.wbsupergroup.jsbridge.JSBridgeStatusCode;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridgeResponseResult {
    private boolean failed;
    private int statusCode;
    private JSONObject params;
    private JSONObject escapeParams;
    private String errorMessage;

    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * When escapeParams is set it takes precedence over params; otherwise params is created empty
     * on first use. Each call writes error_message into the returned object, and putOpt skips a
     * null message, so an unset message adds no key.
     */
    public JSONObject getParams() {
        if (this.escapeParams != null) {
            this.setErrorMessage(this.escapeParams);
            return this.escapeParams;
        } else {
            if (this.params == null) {
                this.params = new JSONObject();
            }

            this.setErrorMessage(this.params);
            return this.params;
        }
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public boolean isFailed() {
        return this.failed;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setEscapeParams(JSONObject escapeParams) {
        this.escapeParams = escapeParams;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * A null object is ignored, and JSON errors are dropped.
     */
    private void setErrorMessage(JSONObject object) {
        if (object != null) {
            try {
                object.putOpt("error_message", this.errorMessage);
            } catch (JSONException e) {
            }
        }

    }

    /**
     * A null code leaves the current status unchanged.
     */
    public void setStatusCode(JSBridgeStatusCode code) {
        if (code != null) {
            this.statusCode = code.getCode();
        }
    }
}
