/*
 * Forwards string reads to PreferenceUtils.getString, passing the context, key and default through
 * unchanged.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;

/**
 * Reads the default shared preferences (the store of PreferenceUtils).
 */
public class PrefUtils {

    public static String getString(Context context, String key, String defValue) {
        return PreferenceUtils.getString(context, key, defValue);
    }
}
