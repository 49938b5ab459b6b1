/*
 * Wraps CorePlayerLog, letting debug and info lines through only while the cached debug flag is
 * on.
 */
package com.sina.sinavideo.coreplayer.utils;

import com.sina.sinavideo.coreplayer.CoreVideoConfig;
import com.sina.sinavideo.coreplayer.util.CorePlayerLog;

/**
 * The player's log: debug and info lines only while the debug switch (CoreVideoConfig IsDebug)
 * is on, warnings and errors always; each goes to CorePlayerLog.
 */
public class VDLog {
    /**
     * Read once when the class loads. A later change to the debug setting takes effect only after
     * onLogSwitchChanged is called.
     */
    private static boolean sEnabled = CoreVideoConfig.getIsDebug();

    public static void onLogSwitchChanged() {
        sEnabled = CoreVideoConfig.getIsDebug();
    }

    public static void d(String tag, String msg) {
        if (sEnabled) CorePlayerLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (sEnabled) CorePlayerLog.i(tag, msg);
    }

    /**
     * Not gated, so warnings and errors reach CorePlayerLog even with debug logging off.
     */
    public static void w(String tag, String msg) {
        CorePlayerLog.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        CorePlayerLog.e(tag, msg);
    }
}
