/*
 * Package-private pass-throughs to android.util.Log at info and warn level, callable only from
 * this package.
 */
package com.sina.sinavideo.sdk.utils;

import android.util.Log;

/**
 * The SDK's log, to android.util.Log.
 */
class LOG {
    static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
