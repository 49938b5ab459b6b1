/*
 * Maps the connection and service code's log calls onto PushLog one to one; warning and the
 * message-only error both log at warn level, and only the two-argument error passes a throwable.
 */
package com.sina.push.utils;

import android.content.Context;

/**
 * The push client's log facade under the name the connection and service code uses; every call
 * goes to PushLog.
 */
public class LogUtil {

    public static void initTag(String appId) {
        PushLog.setTagSuffix(appId);
    }

    public static void initLogFileDir(Context context) {
        PushLog.init(context);
    }

    public static void verbose(String msg) {
        PushLog.verbose(msg);
    }

    public static void debug(String msg) {
        PushLog.debug(msg);
    }

    public static void info(String msg) {
        PushLog.info(msg);
    }

    public static void warning(String msg) {
        PushLog.warn(msg);
    }

    public static void error(String msg) {
        PushLog.warn(msg);
    }

    public static void error(String msg, Throwable tr) {
        PushLog.error(msg, tr);
    }
}
