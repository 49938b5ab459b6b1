/*
 * Static pass-throughs to android.util.Log at debug, info and error level. The error overload that
 * takes a Throwable also logs its stack trace.
 */
package com.sina.sinavideo.util;

import android.util.Log;

/**
 * The player SDK's log, to android.util.Log.
 */
public class LogS {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
