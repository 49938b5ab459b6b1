/*
 * Puts every message through print, which checks the public isDebug switch on each call, so
 * changing it takes effect at once. All output goes under the single TAG.
 */
package com.base.log;

import android.util.Log;

/**
 * The app's debug switch and log facade. SportsApp sets isDebug at start; while it is false,
 * e, d and i log nothing.
 */
public class Config {

    public static boolean isDebug;

    static final String TAG = "SportsLog";

    /**
     * Package-private, so only the facades in this package can choose a priority directly.
     */
    static void print(int priority, Object msg) {
        if (isDebug) {
            Log.println(priority, TAG, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        print(Log.ERROR, msg);
    }

    public static void d(Object msg) {
        print(Log.DEBUG, msg);
    }

    public static void i(Object msg) {
        print(Log.INFO, msg);
    }
}
