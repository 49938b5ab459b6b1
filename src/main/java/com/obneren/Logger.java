/*
 * Debug logger that writes to Android's Log with a tag naming the calling class, method and line,
 * and prefixes each message with APP_TAG. All output is skipped while isDebug is false.
 */
package com.obneren;

import android.util.Log;

/**
 * @Description 日志
 */
public class Logger {
    private static final String APP_TAG = "ObneRen_";
    /**
     * Off by default, so nothing is logged until ObneRen.setLoggerEnable(true).
     */
    private static boolean isDebug = false;

    /**
     * Builds a tag such as "ObneRen.with(12)" from the stack frame at index. e, d and i all pass 4
     * from the same call depth, so a wrapper placed between them and getTag would shift the tag to
     * a different frame.
     */
    private static String getTag(int index) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        StackTraceElement s = stackTraceElements[index];
        return getSimpleClassName(s.getClassName()) + "." + s.getMethodName() + "(" + s.getLineNumber() + ")";
    }

    /**
     * For example, "com.obneren.ObneRen" becomes "ObneRen". A name without a dot is returned
     * unchanged.
     */
    private static String getSimpleClassName(String className) {
        int index = className.lastIndexOf('.');
        if (index < 0) {
            return className;
        }

        return className.substring(index + 1);
    }

    public static void setIsDebug(boolean isDebug) {
        Logger.isDebug = isDebug;
    }

    public static void e(Object message) {
        if (isDebug) {
            Log.e(getTag(4), APP_TAG + (message == null ? "null" : message.toString()));
        }
    }

    public static void d(Object message) {
        if (isDebug) {
            Log.d(getTag(4), APP_TAG + (message == null ? "null" : message.toString()));
        }
    }

    public static void i(Object message) {
        if (isDebug) {
            Log.i(getTag(4), APP_TAG + (message == null ? "null" : message.toString()));
        }
    }
}
