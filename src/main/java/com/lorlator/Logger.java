/*
 * Static debug logger: when isDebug is set, d, e and i turn the message into text (null becomes
 * "null"), write it to logcat under a tag naming the calling class, method and line, and pass it
 * with the TAG prefix to the ILog hook from LorlaTor when one is set. Nothing is logged until
 * setIsDebug(true) is called.
 */
package com.lorlator;

import android.util.Log;

public class Logger {


    public static boolean isDebug;

    public static final String TAG = "LorlaTor_";

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * Strips the package part, e.g. "com.lorlator.Logger" becomes "Logger"; a name without a dot
     * is returned unchanged.
     */
    private static String getSimpleClassName(String name) {
        int lastIndex = name.lastIndexOf(".");
        if (lastIndex < 0) return name;

        return name.substring(lastIndex + 1);
    }

    /**
     * sCodeDepth indexes the current stack trace from its top, so the value passed by d, e and i
     * must skip the stack-trace calls, getTag and the wrapper itself to land on the code that
     * called the wrapper.
     */
    public static String getTag(int sCodeDepth) {
        StackTraceElement sCodeInvoker = Thread.currentThread().getStackTrace()[sCodeDepth];
        return getSimpleClassName(sCodeInvoker.getClassName()) + "." + sCodeInvoker.getMethodName() + "("
                + sCodeInvoker.getLineNumber() + ")";
    }

    public static void save(String content, String fileName) {
    }

    public static void d(Object msg) {
        if (isDebug) {
            String text;
            if (msg == null) {
                text = "null";
            } else {
                text = msg.toString();
            }

            Log.d(getTag(4), TAG + text);
            save(text, "log_amatch.txt");
            if (LorlaTor.getILog() != null) {
                LorlaTor.getILog().d(TAG + text);
            }
        }
    }

    public static void e(Object msg) {
        if (isDebug) {
            String text;
            if (msg == null) {
                text = "null";
            } else {
                text = msg.toString();
            }

            Log.e(getTag(4), TAG + text);
            save(text, "log_amatch.txt");
            if (LorlaTor.getILog() != null) {
                LorlaTor.getILog().e(TAG + text);
            }
        }
    }

    public static void i(Object msg) {
        if (isDebug) {
            String text;
            if (msg == null) {
                text = "null";
            } else {
                text = msg.toString();
            }

            Log.i(getTag(4), TAG + text);
            save(text, "log_amatch.txt");
            if (LorlaTor.getILog() != null) {
                LorlaTor.getILog().i(TAG + text);
            }
        }
    }
}
