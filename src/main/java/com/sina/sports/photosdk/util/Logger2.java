/*
 * Logging facade whose methods all have empty bodies, so every call, including DeviceCompat's
 * property logging, returns without output.
 */
package com.sina.sports.photosdk.util;

import java.util.regex.Pattern;

/**
 * 日志处理
 */
public class Logger2 {

    static {
        Pattern.compile("\\$\\d+$");
    }

    public static void logException(String className, String methodName, Throwable t) {
    }

    public static void logError(String tag, String msg, Object... args) {
    }

    public static void logDebug(String tag, String msg, Object... args) {
    }

    public static void logInfo(String tag, String msg, Object... args) {
    }

}
