/*
 * Stores and reads int values in one private SharedPreferences file shared by every key, falling
 * back to a caller default when a key was never saved.
 */
package com.sina.wbsupergroup.composer.utils;

import android.content.Context;

/**
 * Small values the composer keeps between visits (the keyboard height).
 */
public class DataUtils {
    private static final String PREFS_NAME = "composer_data";

    public static int getData(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void saveData(Context context, String key, int value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getData sees the new value straight away.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
