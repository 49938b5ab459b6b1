/*
 * Wraps the SharedPrefUtil singleton in static calls: each method fetches getInstance() anew and
 * forwards the context and key. Reads supply the default themselves.
 */
package com.base.utils;

import android.content.Context;

import custom.android.util.SharedPrefUtil;

/**
 * Static access to the app's settings store (custom.android.util.SharedPrefUtil); a value not
 * stored reads as false or 0.
 */
public class SharedPrefUtils {

    /**
     * False is passed as the default, so a stored false and a missing key read the same.
     */
    public static boolean getBoolean(Context context, String key) {
        return SharedPrefUtil.getInstance().getBoolean(context, key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPrefUtil.getInstance().putBoolean(context, key, value);
    }

    /**
     * A stored 0 and a missing key both read 0 here.
     */
    public static int getInt(Context context, String key) {
        return SharedPrefUtil.getInstance().getInt(context, key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPrefUtil.getInstance().putInt(context, key, value);
    }
}
