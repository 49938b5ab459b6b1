/*
 * Provides one static switch shared by every caller. It starts off, so nothing is logged until
 * setIsDebug(true) is called, and a null message prints as "null".
 */
package com.base.aholder.util;

import android.util.Log;

/**
 * AHolder's log switch; AHolder.isDebugEnable sets it. While it is off, e logs nothing.
 */
public class Logger {

    private static final String TAG = "AHolder";

    private static boolean isDebug;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void e(Object msg) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
