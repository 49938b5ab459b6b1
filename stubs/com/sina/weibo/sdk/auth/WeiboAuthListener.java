// Stand-in for the Weibo open SDK (not served by any registry). Sign-in and sharing through the
// Weibo client are not rebuilt: without that client every request ends in an error callback.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
