/*
 * Null guards: checkNotNull throws with the caller's file and line, while the notNull overloads
 * replace null with a new empty list or an empty string.
 */
package com.sina.wbsupergroup.foundation.utils;

import java.util.ArrayList;
import java.util.List;

public final class WBPreconditions {
    public static final String EMPTY_STRING = "";

    public static <T> T checkNotNull(T reference) {
        if (null == reference) {
            // Frame 0 is checkNotNull itself, so frame 1 is the method that called it.
            final StackTraceElement stackTraceElement = new Throwable().getStackTrace()[1];
            throw new NullPointerException(stackTraceElement.getFileName() + " " + stackTraceElement.getLineNumber() + " can not be null");
        }
        return reference;
    }

    public static <T> List<T> notNull(List<T> list) {
        if (list == null) {
            // A fresh list is made per call, so adding to one result never changes another.
            list = new ArrayList<T>();
        }
        return list;
    }

    public static String notNull(String string) {
        if (string == null) {
            string = EMPTY_STRING;
        }
        return string;
    }
}
