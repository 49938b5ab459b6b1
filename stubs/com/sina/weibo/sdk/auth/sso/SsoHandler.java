// Stand-in for the Weibo open SDK (not served by any registry). Sign-in and sharing through the
// Weibo client are not rebuilt: without that client every request ends in an error callback.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    private static final String NOT_INSTALLED = "Weibo client is not installed";

    public SsoHandler(Activity activity) {
    }

    /**
     * authInfo is not kept here, whereas the SDK uses the app key, redirect url and scope in it
     * when it asks for authorization.
     */
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WbAuthListener listener) {
        listener.onError(new UiError(UiError.CODE_CLIENT_NOT_INSTALLED, NOT_INSTALLED, null));
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException(NOT_INSTALLED));
    }

    /**
     * No authorize activity is ever started, so there is no result to hand on.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
