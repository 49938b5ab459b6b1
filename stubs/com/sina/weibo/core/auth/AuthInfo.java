// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;
    private final String pubKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope, String pubKey) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
        this.pubKey = pubKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getScope() {
        return scope;
    }

    public String getPubKey() {
        return pubKey;
    }
}
