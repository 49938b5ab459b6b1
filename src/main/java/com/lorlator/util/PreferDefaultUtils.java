/*
 * Thin wrappers over the default SharedPreferences of the given context. It is the same file that
 * SharedPreferenceData uses, so the keys of both classes share one namespace.
 */
package com.lorlator.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Flags and values kept by name in the default shared preferences (developer switches such as
 * "dev_sdk", "forbid_live_flag", community state).
 */
public class PreferDefaultUtils {

    /**
     * Reading a key that holds a value of another type throws ClassCastException, as
     * SharedPreferences does.
     */
    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read straight after sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
