// Stand-in for the Tencent QQ open SDK (com.tencent.tauth, not served by any registry). QQ sign-in
// and sharing through the QQ client are not rebuilt: every request ends in onError, no session is
// ever valid and sharing to QQ is reported as unsupported.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private static final int CODE_NOT_AVAILABLE = -6;
    private static final String NOT_AVAILABLE = "QQ client is not available";

    private String accessToken;
    private String openId;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    public static boolean isSupportShareToQQ(Context context) {
        return false;
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    /**
     * No QQ activity is ever started, so there is no result to hand on.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return false;
    }

    /**
     * onError runs before login returns here, whereas the SDK opens QQ or a web login and reports
     * later through onActivityResultData.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(CODE_NOT_AVAILABLE, NOT_AVAILABLE, NOT_AVAILABLE));
        return CODE_NOT_AVAILABLE;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(CODE_NOT_AVAILABLE, NOT_AVAILABLE, NOT_AVAILABLE));
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    /**
     * expiresIn is ignored here, whereas the SDK uses it to set when the token lapses.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
