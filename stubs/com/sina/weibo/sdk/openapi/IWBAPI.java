// Stand-in for the Weibo open SDK (not served by any registry). Sign-in and sharing through the
// Weibo client are not rebuilt: without that client every request ends in an error callback.
package com.sina.weibo.sdk.openapi;

import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;

public interface IWBAPI {
    void authorize(WbAuthListener listener);

    void authorizeCallback(int requestCode, int resultCode, Intent data);
}
