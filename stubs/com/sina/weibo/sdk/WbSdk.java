// Stand-in for the Weibo open SDK (not served by any registry). Sign-in and sharing through the
// Weibo client are not rebuilt: without that client every request ends in an error callback.
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.sina.weibo.sdk.auth.AuthInfo;

import java.util.List;

public class WbSdk {
    private static AuthInfo sAuthInfo;

    public static void install(Context context, AuthInfo authInfo) {
        sAuthInfo = authInfo;
    }

    public static AuthInfo getAuthInfo() {
        return sAuthInfo;
    }

    /**
     * Whether a Weibo client that answers the SDK is installed.
     */
    public static boolean isWbInstall(Context context) {
        Intent intent = new Intent("com.sina.weibo.action.sdkidentity");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        List<ResolveInfo> apps = context.getPackageManager().queryIntentServices(intent, 0);
        return apps != null && !apps.isEmpty();
    }

    public static boolean supportMultiImage(Context context) {
        return isWbInstall(context);
    }
}
