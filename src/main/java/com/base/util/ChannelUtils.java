/*
 * Reads and writes settings through the shared SharedPrefUtil instance, passing the context on
 * each call. getValue, saveString and putValue only forward to getString or putString, so a string
 * written under any of these names reads back under the others with the same key.
 */
package com.base.util;

import android.content.Context;

import custom.android.util.SharedPrefUtil;

/**
 * Static access to the app's settings store (custom.android.util.SharedPrefUtil) for the channel
 * and player settings; a value not stored reads as "", false or 0.
 */
public class ChannelUtils {

    public static String getString(Context context, String key) {
        return SharedPrefUtil.getInstance().getString(context, key, "");
    }

    public static String getValue(Context context, String key) {
        return getString(context, key);
    }

    public static boolean getBoolean(Context context, String key) {
        return SharedPrefUtil.getInstance().getBoolean(context, key, false);
    }

    public static int getInt(Context context, String key) {
        // The default is 0, so a stored 0 and a missing key look the same to callers.
        return SharedPrefUtil.getInstance().getInt(context, key, 0);
    }

    public static void putString(Context context, String key, String value) {
        SharedPrefUtil.getInstance().putString(context, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putValue(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPrefUtil.getInstance().putBoolean(context, key, value);
    }
}
