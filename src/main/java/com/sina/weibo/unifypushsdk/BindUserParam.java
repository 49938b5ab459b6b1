/*
 * Carries the values for a user bind request and flattens them into an Android Bundle through
 * toBundle, the only place the fields are read together. Callers fill it through the setters
 * first, and any field left unset stays null.
 */
package com.sina.weibo.unifypushsdk;

import android.os.Bundle;
import android.text.TextUtils;

public class BindUserParam {

    public String getGdid() {
        return gdid;
    }

    // 用户UID
    public String getUid1() {
        return uid1;
    }


    public String getUid2() {
        return uid2;
    }

    public String getAppId() {
        return appId;
    }

    public String getUa() {
        return ua;
    }

    private String pubToken;

    public String getPubToken() {
        return pubToken;
    }



    /**
     * app_id, gdid, ua and token are always put, even when null, while uid1 and uid2 are added
     * only when non-empty, so a bind with no previous user sends no uid2 key at all.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // app_id（应用标志）
        bundle.putString("app_id", getAppId());
        // gdid（设备标志)
        bundle.putString("gdid", getGdid());
        // uid1（当前登录用户）
        if (!TextUtils.isEmpty(getUid1())) {
            bundle.putString("uid1", getUid1());
        }
        // uid2（旧的登录用户，对uid1的解绑）
        if (!TextUtils.isEmpty(getUid2())) {
            bundle.putString("uid2", getUid2());
        }
        // ua(设备信息）
        bundle.putString("ua", getUa());

        // token, 公共服务token
        bundle.putString("token", getPubToken());

        return bundle;
    }

    private String gdid;
    // 用户UID
    private String uid1;
    /**
     * Previous user; left unset when there is nothing to unbind.
     */
    private String uid2;
    private String appId;
    private String ua;

    // setter
    public void setGdid(String gdid) {
        this.gdid = gdid;
    }

    public void setUid1(String uid1) {
        this.uid1 = uid1;
    }

    public void setUid2(String uid2) {
        this.uid2 = uid2;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setPubToken(String pubToken) {
        this.pubToken = pubToken;
    }
}
