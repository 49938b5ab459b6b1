/*
 * Wraps the boolean and string getters and setters of PreferenceUtils under other names. Every
 * call passes its context, key, and value or default through unchanged. Values written here can
 * therefore be read back through PrefUtils, PrefsUtil or PreferenceUtils itself.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;

/**
 * Values in the default shared preferences (the store of PreferenceUtils).
 */
public class PreferDefaultUtils {

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return PreferenceUtils.getBoolean(context, key, defValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        PreferenceUtils.putBoolean(context, key, value);
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return PreferenceUtils.getString(context, key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        PreferenceUtils.putString(context, key, value);
    }
}
