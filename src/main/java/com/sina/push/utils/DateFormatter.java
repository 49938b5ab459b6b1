/*
 * Formats dates with one SimpleDateFormat per pattern per thread. getFormatter looks up a shared
 * map of SimpleDateFormatThreadLocal holders, creating and registering a holder under a lock the
 * first time a pattern is seen. formatDate then formats with the calling thread's own instance and
 * returns an empty string if anything throws.
 */
package com.sina.push.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 安全format而已
 *
 */
public class DateFormatter {
    private final static Object lock = new Object();
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<String, ThreadLocal<SimpleDateFormat>>();

    private static SimpleDateFormat getFormatter(String pattern) {
        // The first lookup takes no lock. The second lookup under the lock stops two threads from
        // each creating and storing a holder for the same new pattern.
        ThreadLocal<SimpleDateFormat> format = formatCache.get(pattern);
        if (format == null) {
            synchronized (lock) {
                format = formatCache.get(pattern);
                if (format == null) {
                    PushLog.info("put new sdf of pattern " + pattern + " to map");
                    format = new SimpleDateFormatThreadLocal(pattern);
                    formatCache.put(pattern, format);
                }
            }
        }

        return format.get();
    }

    public static String formatDate(Date date, String pattern) {
        String result = "";
        try {
            SimpleDateFormat format = getFormatter(pattern);
            result = format.format(date);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return result;
    }
}
