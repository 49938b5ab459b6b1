/*
 * Gives SPNS-side names to PushLog calls: error is logged at PushLog's warn level, log maps to
 * info and print to debug.
 */
package com.sina.push.spns.utils;

import com.sina.push.utils.PushLog;

/**
 * Push log for the SPNS client and the app's push receivers; every call goes to PushLog.
 */
public class PushLogger {

    public static void setLogTag(String tag) {
        PushLog.setTagSuffix(tag);
    }

    public static void debug(String msg) {
        PushLog.debug(msg);
    }

    public static void info(String msg) {
        PushLog.info(msg);
    }

    public static void error(String msg) {
        PushLog.warn(msg);
    }

    public static void log(String msg) {
        PushLog.info(msg);
    }

    public static void print(String msg) {
        PushLog.debug(msg);
    }
}
