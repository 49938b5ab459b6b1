/*
 * Drives one Weibo single sign-on and reports its outcome to the listener passed to doLogin.
 * doLogin creates and keeps an SsoHandler, and the hosting activity forwards its result to that
 * handler. The SDK callback then reaches the listener. usersValues builds the stored row and also
 * serves Weibo2Manager's password sign-in.
 */
package cn.com.galvevio.weibo;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;

import cn.com.galvevio.sports.db.UsersInfoTable;
import cn.com.galvevio.utils.AESUtils;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.util.UUID;

/**
 * The Weibo sign-in of the older screens: it signs in through the old Weibo SDK's single sign-on and hands the
 * token on, and with it the user's row for UsersInfoTable. The screens pass their activity results to the
 * sign-on in flight (getSsoHandler).
 */
public class WeiboOAuthLoginModel {

    public interface OnLoginListener {
        void onComplete(Oauth2AccessToken token);

        /** The signed-in user as a UsersInfoTable row. */
        void onComplete(ContentValues values);

        void onCancel();

        void onError(String msg);
    }

    private static WeiboOAuthLoginModel sInstance;
    /**
     * Replaced on every doLogin, so only the latest sign-on receives forwarded activity results.
     */
    private SsoHandler mSsoHandler;

    public static synchronized WeiboOAuthLoginModel getInstance() {
        if (sInstance == null) {
            sInstance = new WeiboOAuthLoginModel();
        }
        return sInstance;
    }

    /** The single sign-on in flight, or null when none was started. */
    public SsoHandler getSsoHandler() {
        return mSsoHandler;
    }

    public void doLogin(Weibo weibo, Activity activity, final OnLoginListener listener) {
        mSsoHandler = new SsoHandler(activity, weibo);
        mSsoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                Oauth2AccessToken token = new Oauth2AccessToken(values);
                // On success the listener gets the token first and then the prepared row; saving
                // the row is left to the listener.
                listener.onComplete(token);
                listener.onComplete(usersValues(token));
            }

            @Override
            public void onError(String message) {
                listener.onError(message);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    /** A Weibo user's UsersInfoTable row: the token is kept encrypted under a key of its own. */
    static ContentValues usersValues(Oauth2AccessToken token) {
        // A random UUID has 32 hex digits once its dashes are removed; the first 16 form this
        // user's key text, which AESUtils turns into an AES key through MD5.
        String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        ContentValues values = new ContentValues();
        values.put(UsersInfoTable.UID, token.getUid());
        values.put(UsersInfoTable.KEY, key);
        // The key text is stored next to the cipher text, so the token can be read back with
        // AESUtils.decryptToString. A null or empty token stores null.
        values.put(UsersInfoTable.TOKEN, AESUtils.encryptToString(token.getToken(), key));
        values.put(UsersInfoTable.EXPIRES_IN, String.valueOf(token.getExpiresTime()));
        // The type column holds the enum's ordinal, so reordering UsersType changes what stored
        // rows mean.
        values.put(UsersInfoTable.TYPE, UsersInfoTable.UsersType.Weibo.ordinal());
        return values;
    }
}
