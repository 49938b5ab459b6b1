/*
 * Static access to the single shared settings store: every call fetches the instance again, and
 * each getter supplies a fixed fallback.
 */
package com.base.util;

import android.content.Context;

import custom.android.util.SharedPrefUtil;

/**
 * Static access to the app's settings store (custom.android.util.SharedPrefUtil); a value not
 * stored reads as "", false or 0.
 */
public class SharedPreferencesUtil {

    /**
     * The import binds SharedPrefUtil to the custom.android class, not the same-package subclass,
     * so that base instance is what gets returned.
     */
    public static SharedPrefUtil getInstance() {
        return SharedPrefUtil.getInstance();
    }

    public static void put(Context context, String key, Object value) {
        SharedPrefUtil.getInstance().put(context, key, value);
    }

    public static String getStringValue(Context context, String key) {
        return SharedPrefUtil.getInstance().getString(context, key, "");
    }

    public static boolean getBooleanValue(Context context, String key) {
        return SharedPrefUtil.getInstance().getBoolean(context, key, false);
    }

    public static int getIntValue(Context context, String key) {
        return SharedPrefUtil.getInstance().getInt(context, key, 0);
    }
}
