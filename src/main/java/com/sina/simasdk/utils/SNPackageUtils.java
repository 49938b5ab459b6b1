/*
 * Stores one static context, set by setContext, that getContext and getPackageInfo read.
 */
package com.sina.simasdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Holds the application context the SDK works with, and the app's package info.
 */
public class SNPackageUtils {

    private static final SNPackageUtils INSTANCE = new SNPackageUtils();
    private static Context context;

    public static SNPackageUtils getInstance() {
        return INSTANCE;
    }

    public void setContext(Context ctx) {
        if (ctx != null) {
            // The application context is kept when there is one, so a passed Activity is not held.
            // A null ctx leaves the stored context as it was.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        // Needs setContext first: with no context stored, this throws NullPointerException. Flags
        // 0 asks only for the basic package info.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
