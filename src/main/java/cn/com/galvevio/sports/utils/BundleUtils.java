/*
 * Wraps Bundle reads so callers can pass getArguments() straight in without a null check.
 */
package cn.com.galvevio.sports.utils;

import android.os.Bundle;

/**
 * Reads of arguments that may be missing: a null bundle gives the default.
 */
public class BundleUtils {

    public static boolean getBoolean(Bundle bundle, String key, boolean defValue) {
        // A bundle that lacks the key also gives defValue.
        return bundle == null ? defValue : bundle.getBoolean(key, defValue);
    }

    public static int getInt(Bundle bundle, String key, int defValue) {
        return bundle == null ? defValue : bundle.getInt(key, defValue);
    }
}
