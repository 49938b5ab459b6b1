/*
 * Wraps android.util.Log with one global threshold and adds helpers that turn exceptions into
 * strings. Every log method first calls isLoggable, which compares the method's fixed level with
 * the mutable static LOGLEVEL. It then logs under LOGTAG followed by the caller's tag, or under
 * LOGTAG alone for the overloads without a tag. getErrorMsg and getStackTrace ignore the
 * threshold.
 */
package com.sina.weibo.unifypushsdk.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class PushLogUtil {

    public static final String LOGTAG = "UPushSdk ";
    /**
     * Global threshold shared by all callers. The default is ASSERT (7) and no method here logs at
     * that level, so e() checks 6 >= 7 and prints nothing; lowering LOGLEVEL to DEBUG (3) lets d,
     * i, w and e through.
     */
    public static int LOGLEVEL = android.util.Log.ASSERT;
    public static final int VERBOSE = android.util.Log.VERBOSE;
    public static final int DEBUG = android.util.Log.DEBUG;
    public static final int INFO = android.util.Log.INFO;
    public static final int WARN = android.util.Log.WARN;
    public static final int ERROR = android.util.Log.ERROR;
    public static final int ASSERT = android.util.Log.ASSERT;

    public static boolean isLoggable(int logLevel) {
        // For example, with LOGLEVEL at WARN, w and e log while d and i stay silent.
        return logLevel >= LOGLEVEL;
    }

    @SuppressLint("LogTagMismatch")
    public static void d(String tag, String msg) {
        if (isLoggable(DEBUG)) {
            // LOGTAG ends in a space, so the tag "SysType" becomes "UPushSdk SysType".
            android.util.Log.d(LOGTAG + tag, msg);
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void i(String tag, String msg) {
        if (isLoggable(INFO))
            android.util.Log.i(LOGTAG + tag, msg);
    }

    @SuppressLint("LogTagMismatch")
    public static void w(String tag, String msg) {
        if (isLoggable(WARN))
            android.util.Log.w(LOGTAG + tag, msg);
    }

    @SuppressLint("LogTagMismatch")
    public static void e(String tag, String msg) {
        if (isLoggable(ERROR))
            android.util.Log.e(LOGTAG + tag, msg);
    }

    @SuppressLint("LogTagMismatch")
    public static void w(String tag, String msg, Throwable tr) {
        if (isLoggable(WARN))
            android.util.Log.w(LOGTAG + tag, msg, tr);
    }

    @SuppressLint("LogTagMismatch")
    public static void e(String tag, String msg, Throwable tr) {
        if (isLoggable(ERROR))
            android.util.Log.e(LOGTAG + tag, msg, tr);
    }

    @SuppressLint("LogTagMismatch")
    public static void e(String msg, Throwable tr) {
        if (isLoggable(ERROR))
            android.util.Log.e(LOGTAG, msg, tr);
    }

    @SuppressLint("LogTagMismatch")
    public static void d(String msg) {
        if (isLoggable(DEBUG))
            android.util.Log.d(LOGTAG, msg);
    }

    @SuppressLint("LogTagMismatch")
    public static void i(String msg) {
        if (isLoggable(INFO))
            android.util.Log.i(LOGTAG, msg);
    }

    @SuppressLint("LogTagMismatch")
    public static void w(String msg) {
        if (isLoggable(WARN))
            android.util.Log.w(LOGTAG, msg);
    }

    @SuppressLint("LogTagMismatch")
    public static void w(String msg, Throwable tr) {

        if (isLoggable(WARN))
            android.util.Log.w(LOGTAG, msg, tr);
    }

    @SuppressLint("LogTagMismatch")
    public static void e(String msg) {

        if (isLoggable(ERROR))
            android.util.Log.e(LOGTAG, msg);
    }

    @SuppressLint("LogTagMismatch")
    public static void e(Throwable tr) {
        if (isLoggable(ERROR))
            android.util.Log.e(LOGTAG, "", tr);
    }

    public static void printStackTrace(Throwable tr) {
        // Writes to standard error rather than through android.util.Log, but is still gated by the
        // ERROR threshold and skips null.
        if (isLoggable(ERROR) && tr != null)
            tr.printStackTrace();
    }

    public static String getErrorMsg(Exception exception) {
        // Tries each source in turn until one gives a non-empty string: the message, then the
        // cause's message, then toString(), then the class name. A null exception returns the
        // empty string.
        String errorMsg = "";
        if (exception != null) {
            errorMsg = exception.getMessage();
            if (TextUtils.isEmpty(errorMsg)) {
                try {
                    // With no cause, getCause() returns null; the resulting NullPointerException
                    // is caught and printed, and the method goes on to try toString().
                    errorMsg = exception.getCause().getMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(errorMsg)) {
                try {
                    errorMsg = exception.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = exception.getClass().getName();
            }
        }
        return errorMsg;
    }

    public static String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = null;
        PrintWriter printWriter = null;
        try {

            writer = new StringWriter();
            printWriter = new PrintWriter(writer);
            // Writes the whole trace into the in-memory writer; closing a StringWriter keeps its
            // buffer, so toString() after the finally block still returns the text.
            throwable.printStackTrace(printWriter);
            printWriter.flush();
            writer.flush();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (printWriter != null) {
                printWriter.close();
            }
        }
        return writer.toString();

    }
}
