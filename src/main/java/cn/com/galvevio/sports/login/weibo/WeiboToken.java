/*
 * Holds a Weibo OAuth result and judges whether it still works. The result is the access and
 * refresh tokens, uid, nickname, lifetime in seconds and receipt time in milliseconds. It is
 * filled either from an SSO bundle by setValues or field by field through the setters, as
 * WeiboLogin.onComplete does. isSessionValid reads the receipt time and lifetime together to find
 * the expiry.
 */
package cn.com.galvevio.sports.login.weibo;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

public class WeiboToken implements Serializable {
    private static final long serialVersionUID = 1L;

    private String access_token = "";

    private String refresh_token = "";

    private String expires_in = "";

    private String uid = "";

    /**
     * Receipt time in milliseconds as a decimal string. It has no default, so it stays null until
     * setValues or set_weibo_transaction runs, and isSessionValid treats a null or empty value as
     * expired.
     */
    private String _weibo_transaction;

    private String nickName = "";

    /**
     * Fills the token from the SSO result bundle; a null bundle blanks it (an invalid token). A
     * missing transaction time is taken as now, so expires_in counts from receipt.
     */
    public WeiboToken setValues(Bundle values) {
        if (values == null) {
            nickName = "";
            uid = "";
            refresh_token = "";
            expires_in = "";
            access_token = "";
        } else {
            _weibo_transaction = values.getString("_weibo_transaction");
            if (TextUtils.isEmpty(_weibo_transaction)) {
                _weibo_transaction = String.valueOf(System.currentTimeMillis());
            }
            access_token = values.getString("access_token");
            expires_in = values.getString("expires_in");
            refresh_token = values.getString("refresh_token");
            uid = values.getString("uid");
            nickName = values.getString("userName");
        }
        return this;
    }

    public String getAccessToken() {
        return access_token;
    }

    public String getExpiresTime() {
        return expires_in;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    /**
     * The user's id on the community server: the uid with the "sinasports:" prefix.
     */
    public String getCommunity_uid() {
        return "sinasports:" + uid;
    }

    public String getUid() {
        return uid;
    }

    public void set_weibo_transaction(String transaction) {
        this._weibo_transaction = transaction;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public boolean isSessionValid() {
        // A null field makes the token invalid before any parsing; setValues yields one when the
        // bundle lacks a key.
        if (access_token == null || expires_in == null || uid == null) {
            return false;
        }
        long current = System.currentTimeMillis();
        long tr = 0;
        long ex = 0;
        // If a string fails to parse, the exception is printed and ex stays 0, because ex is
        // parsed last. An ex of 0 then fails the positive-expiry test below.
        try {
            tr = Long.parseLong(_weibo_transaction);
            ex = Long.parseLong(expires_in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean notExpired = false;
        if (TextUtils.isEmpty(_weibo_transaction) || TextUtils.isEmpty(expires_in)) {
            notExpired = false;
        } else {
            // Valid up to and including the expiry instant. Transaction "1000000" with expires_in
            // "3600" gives 1000000 + 3600 * 1000 = 4600000 ms.
            notExpired = current <= tr + ex * 1000;
        }
        boolean hasUid = false;
        if (TextUtils.isEmpty(uid)) {
            hasUid = false;
        } else {
            hasUid = true;
        }
        boolean hasToken = false;
        if (TextUtils.isEmpty(access_token)) {
            hasToken = false;
        } else {
            hasToken = true;
        }
        boolean positiveExpiry = false;
        if (ex > 0) {
            positiveExpiry = true;
        } else {
            positiveExpiry = false;
        }
        // All four conditions must hold, so an empty uid or token, or a lifetime of zero or less,
        // invalidates even a token that has not expired.
        return notExpired && hasUid && hasToken && positiveExpiry;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
