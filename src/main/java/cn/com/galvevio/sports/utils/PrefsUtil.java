/*
 * Forwards boolean reads to PreferenceUtils.getBoolean, passing the context, key and default
 * through unchanged.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;

/**
 * Reads the default shared preferences (the store of PreferenceUtils).
 */
public class PrefsUtil {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceUtils.getBoolean(context, key, defValue);
    }
}
