/*
 * Writes info-level logs prefixed with the process id, only while the shared enabled flag is set.
 */
package com.weibo.ssosdk;

import android.util.Log;

public final class Logger2 {

    public static boolean enabled = false;

    public static void log(String tag, String format) {
        if (enabled) {
            Log.i(tag, String.format("%s %s", android.os.Process.myPid(), format));
        }
    }
}
