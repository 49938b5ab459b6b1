/*
 * Two static helpers: an installed-package test through PackageManager, and a view-intent launcher
 * that never throws to its caller.
 */
package com.sina.push.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Checks for the Weibo client and opens a scheme in it.
 */
public class WeiboUtil {

    static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static boolean isWeiboInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is how
            // the check gets false; flags 0 asks for no extra data.
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the scheme as a view intent in a new task; a scheme that nothing handles is logged.
     */
    public static void launchScheme(Context context, String scheme) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            // NEW_TASK is required when the context is not an activity, such as an application or
            // service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error("launchScheme failed: " + scheme, e);
        }
    }
}
