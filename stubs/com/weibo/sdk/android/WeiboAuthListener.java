// Stand-in for the old Weibo Android SDK's sign-in callback (com.weibo.sdk.android, which no registry serves).
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

    /** The sign-in gave these values (access_token, uid, expires_in). */
    void onComplete(Bundle values);

    void onError(String message);

    void onCancel();
}
