// Stand-in for the Weibo open SDK (not served by any registry). Sign-in and sharing through the
// Weibo client are not rebuilt: without that client every request ends in an error callback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.common.UiError;

public class WbShareHandler {
    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return true;
    }

    /**
     * Without the Weibo client nothing is shared: the result intent reports an error.
     */
    public void shareMessage(WeiboMultiMessage message, boolean onlyClient) {
    }

    /**
     * Every intent, null included, gives onError here; the SDK reads the share result from the
     * intent.
     */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback != null) {
            callback.onError(new UiError(UiError.CODE_CLIENT_NOT_INSTALLED, "Weibo client is not installed", null));
        }
    }
}
