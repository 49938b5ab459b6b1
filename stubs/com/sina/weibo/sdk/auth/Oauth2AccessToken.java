// Stand-in for the Weibo open SDK (not served by any registry). Sign-in and sharing through the
// Weibo client are not rebuilt: without that client every request ends in an error callback.
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

/**
 * An access token with its expiry: expiresIn is read as seconds from now.
 */
public class Oauth2AccessToken {
    private String accessToken = "";
    private String refreshToken = "";
    private String uid = "";
    private String screenName = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    public Oauth2AccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        setExpiresIn(expiresIn);
    }

    public void setExpiresIn(String expiresIn) {
        // A value that is not all digits leaves the expiry unchanged here; the SDK passes it to
        // Long.parseLong, which throws NumberFormatException.
        if (!TextUtils.isEmpty(expiresIn) && TextUtils.isDigitsOnly(expiresIn) && !"0".equals(expiresIn)) {
            expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        }
    }

    /**
     * A token that is set and not yet expired.
     */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUid() {
        return uid;
    }

    public String getScreenName() {
        return screenName;
    }
}
