// Stand-in for the old Weibo Android SDK's access token (com.weibo.sdk.android, which no registry serves): the
// token a sign-in gives, with its user and when it expires.
package com.weibo.sdk.android;

import android.os.Bundle;

public class Oauth2AccessToken {

    private final String token;
    private final String uid;
    private final long expiresTime;

    public Oauth2AccessToken(Bundle values) {
        token = values.getString("access_token", "");
        uid = values.getString("uid", "");
        long expiresIn = 0;
        try {
            expiresIn = Long.parseLong(values.getString("expires_in", "0"));
        } catch (NumberFormatException e) {
            expiresIn = 0;
        }
        expiresTime = System.currentTimeMillis() + expiresIn * 1000;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
