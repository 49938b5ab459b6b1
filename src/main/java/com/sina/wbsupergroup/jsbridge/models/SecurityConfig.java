/*
 * Parses page-supplied bridge authorization JSON into an app key, a nonce string, a signature, a
 * timestamp and a list of authorized API names, and can copy an existing config. Each instance
 * owns its scope list, and getAuthScope exposes that list directly, so callers change it in place.
 */
package com.sina.wbsupergroup.jsbridge.models;

import android.text.TextUtils;

import com.sina.weibo.wcfc.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityConfig {
    private String appKey;
    private String noncestr;
    private String signature;
    private long timestamp;
    /**
     * Never null: it starts empty, grows through addAuthApi and is emptied only by clearAuthScope.
     */
    private List<String> authScope = new ArrayList<>();

    /**
     * Copies field by field into a new object. The scope entries go into the copy's own list, so
     * later edits to either list leave the other alone.
     */
    public static SecurityConfig build(SecurityConfig source) {
        SecurityConfig config = new SecurityConfig();
        config.setAppKey(source.getAppKey());
        config.setNoncestr(source.getNoncestr());
        config.setSignature(source.getSignature());
        config.setTimestamp(source.getTimestamp());
        config.addAuthApi(source.getAuthScope());
        return config;
    }

    public void addAuthApi(String api) {
        this.authScope.add(api);
    }

    public void clearAuthScope() {
        this.authScope.clear();
    }

    public String getAppKey() {
        return this.appKey;
    }

    public List<String> getAuthScope() {
        return this.authScope;
    }

    public String getNoncestr() {
        return this.noncestr;
    }

    public String getSignature() {
        return this.signature;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void addAuthApi(List<String> apis) {
        this.authScope.addAll(apis);
    }

    /**
     * Returns null for null or empty text and for unparsable JSON, which is logged. A missing
     * "authorization" object leaves key, nonce and signature null and timestamp 0, and a missing
     * "auth_scope" leaves the scope empty. Example:
     * {"authorization":{"appkey":"k","timestamp":5},"auth_scope":["x","y"]} gives appKey k, empty
     * noncestr and signature, timestamp 5 and scope [x, y].
     */
    public static SecurityConfig build(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            JSONObject object = null;

            try {
                object = new JSONObject(json);
            } catch (JSONException e) {
                LogUtils.e(e);
            }

            if (object == null) {
                return null;
            } else {
                SecurityConfig config = new SecurityConfig();
                JSONObject authorization = object.optJSONObject("authorization");
                if (authorization != null) {
                    String appKey = authorization.optString("appkey");
                    String noncestr = authorization.optString("noncestr");
                    String signature = authorization.optString("signature");
                    long timestamp = authorization.optLong("timestamp");
                    config.setAppKey(appKey);
                    config.setNoncestr(noncestr);
                    config.setSignature(signature);
                    config.setTimestamp(timestamp);
                }

                JSONArray authScopeArray = object.optJSONArray("auth_scope");
                if (authScopeArray != null) {
                    for (int i = 0; i < authScopeArray.length(); ++i) {
                        String api = authScopeArray.optString(i);
                        config.addAuthApi(api);
                    }
                }

                return config;
            }
        }
    }
}
