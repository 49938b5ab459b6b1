/*
 * Every method reaches the default SharedPreferences through prefs. The *Sp methods turn the
 * resource id into the key with context.getString on each call. Writes use apply, so new values
 * are visible in memory at once and saved in the background.
 */
package com.lorlator.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings in the default shared preferences. The *Sp methods take the key as a string
 * resource (its text is the key), the Straight ones take the key itself.
 */
public class SharedPreferenceData {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Missing keys read as the empty string.
     */
    public static String getStringSp(Context context, int keyResId) {
        return getStringSp(context, keyResId, "");
    }

    public static String getStringSp(Context context, int keyResId, String defValue) {
        // An id that is not a string resource makes getString throw Resources.NotFoundException
        // before any preference is read.
        return prefs(context).getString(context.getString(keyResId), defValue);
    }

    public static void writeStringSp(Context context, int keyResId, String value) {
        prefs(context).edit().putString(context.getString(keyResId), value).apply();
    }

    public static boolean getBooleanSp(Context context, int keyResId, boolean defValue) {
        // A key stored with another type throws ClassCastException, here and in the other getters.
        return prefs(context).getBoolean(context.getString(keyResId), defValue);
    }

    public static void writeBooleanSp(Context context, int keyResId, boolean value) {
        prefs(context).edit().putBoolean(context.getString(keyResId), value).apply();
    }

    public static int getIntSp(Context context, int keyResId, int defValue) {
        return prefs(context).getInt(context.getString(keyResId), defValue);
    }

    public static void writeIntSp(Context context, int keyResId, int value) {
        prefs(context).edit().putInt(context.getString(keyResId), value).apply();
    }

    /**
     * This class has no long getter; reading the value needs getLong with the same key text.
     */
    public static void writeLongSp(Context context, int keyResId, long value) {
        prefs(context).edit().putLong(context.getString(keyResId), value).apply();
    }

    public static String getStraightStringSp(Context context, String key) {
        // Same empty-string default as getStringSp, but the key is used as given. For example,
        // getStraightStringSp(context, context.getString(id)) reads what writeStringSp(context,
        // id, value) wrote.
        return prefs(context).getString(key, "");
    }

    public static void writeStraightStringSp(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void writeStraightLongSp(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
