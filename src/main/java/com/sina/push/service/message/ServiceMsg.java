package com.sina.push.service.message;

import android.os.Bundle;

/**
 * Base for messages passed between components as Android Bundles. It holds a type code, an app id,
 * a retry counter and a per-instance params bundle. Each subclass fixes its type code in its
 * constructor, writes its fields into params in getParams and reads them back in parserFromBundle,
 * which returns the filled instance.
 */
public abstract class ServiceMsg {

    public static final int MSG_TYPE_GET_GDID = 1001;
    public static final int MSG_TYPE_ON_PUSH_DATA = 1002;
    public static final int MSG_TYPE_UPLOAD_DATA = 1003;
    public static final int MSG_TYPE_GET_AID = 1005;
    /**
     * 平台通用推送消息
     */
    public static final int MSG_TYPE_BUSINESS_DATA = 1006;
    public static final int MSG_TYPE_HEARTBEAT_DATA = 1007;
    public static final int MSG_TYPE_CLICK_FEEDBACK_DATA = 1008;
    public static final int MSG_TYPE_DELETE_FEEDBACK_DATA = 1009;
    public static final int MSG_TYPE_REVERSE_HEARTBEAT_DATA = 1010;
    public static final int MSG_TYPE_SMART_HEARTBEAT_DATA = 1011;

    public static final String KEY_APPID = "appid";
    public static final String KEY_TYPE = "type";

    private int type;
    private String appId;
    /**
     * Created once per instance and returned as-is by getParams, so repeated calls overwrite the
     * same keys and callers share the live bundle.
     */
    protected Bundle params = new Bundle();
    /**
     * Not written by getParams in these subclasses, so the count does not survive a bundle round
     * trip.
     */
    private int retryCount;

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void addRetryCount() {
        retryCount++;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public abstract Bundle getParams();

    public abstract ServiceMsg parserFromBundle(Bundle bundle);
}
