/*
 * Holds the device and user values for a push activation report and converts them to a Bundle for
 * the HTTP post. The setters must be called before toBundle, which also reads the public-service
 * token from PushCenter at call time rather than from a field.
 */
package com.sina.weibo.unifypushsdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

public class PushActiveParam {

    private String appId;
    private String uid;
    private String gdid;
    private String installId;
    private String ua;
    private String deviceName;
    private String from;


    public String getAppId() {
        return appId;
    }

    public String getUid() {
        return uid;
    }

    public String getGdid() {
        return gdid;
    }

    public String getInstallId() {
        return installId;
    }

    public String getUa() {
        return ua;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getFrom() {
        return from;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setGdid(String gdid) {
        this.gdid = gdid;
    }

    public void setInstallId(String installId) {
        this.installId = installId;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * install_id is the only conditional key: it is skipped when null or empty, while every other
     * value is put even if null. The Context is used only to reach the PushCenter singleton for
     * the token.
     */
    public Bundle toBundle(Context mContext) {
        Bundle bundle = new Bundle();
        bundle.putString("app_id", appId);
        bundle.putString("ua", ua);
        bundle.putString("gdid", gdid);
        bundle.putString("device_name", deviceName);
        if (!TextUtils.isEmpty(installId)) {
            bundle.putString("install_id", installId);
        }
        bundle.putString("uid", uid);
        bundle.putString("from", from);

        String pubToken = PushCenter.getInstance(mContext).getPubToken();
        bundle.putString("token", pubToken);
        // Only whether the token is empty is logged, never its value.
        PushLogUtil.d("PushActiveParam pubToken empty=" + TextUtils.isEmpty(pubToken));

        return bundle;
    }

}
