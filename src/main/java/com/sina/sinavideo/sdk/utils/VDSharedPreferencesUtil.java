/*
 * Writes one boolean into a private preferences file; apply queues the disk write, so the call
 * returns before the value reaches disk.
 */
package com.sina.sinavideo.sdk.utils;

import android.content.Context;

/**
 * Keeps the chosen decoding type in the SDK's shared preferences.
 */
public class VDSharedPreferencesUtil {
    private static final String PREFS = "sinavideo_sdk";
    private static final String KEY_SOFT_DECODING = "decoding_type_soft";

    public static void setDecodingType(Context context, boolean isSoft) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_SOFT_DECODING, isSoft).apply();
    }
}
