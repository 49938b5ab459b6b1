/*
 * A null tag becomes Config2.defaultTag. A non-null context is put before the message with a
 * space, for example "[main] A.b(A.java:5) hello".
 */
package com.sina.snbaselib.log.utils;

import com.sina.snbaselib.log.target.LogTag;
import com.sina.snbaselib.util.Config2;

/**
 * Tag and message text for the logcat target.
 */
public class LogFormatter {

    public static String formatTag(LogTag tag) {
        return tag == null ? Config2.defaultTag : String.valueOf(tag);
    }

    public static String format(String message, LogContext context) {
        return context == null ? message : context + " " + message;
    }
}
