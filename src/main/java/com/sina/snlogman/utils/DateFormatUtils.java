/*
 * Turns millisecond timestamps into text through SimpleDateFormat patterns. It yields an empty
 * string for an empty pattern or a formatting error. The other two helpers call formatTime, and
 * getCachedDate keeps its result in a static field.
 */
package com.sina.snlogman.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/***
 * 日期格式化工具
 */
public class DateFormatUtils {
    private static String cachedDate;

    public static String formatTime(String format, long time) {
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        String text;
        try {
            // An invalid pattern makes the constructor throw, and the catch turns that into an
            // empty result.
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            text = dateFormat.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
            text = "";
        }
        return text;
    }

    public static String getCurrentDate() {
        return formatTime("", System.currentTimeMillis());
    }

    public static String getCachedDate() {
        // A null or empty stored value triggers a fresh format, so an empty result is never kept.
        if (TextUtils.isEmpty(cachedDate)) {
            cachedDate = formatTime("", 0L);
        }
        return cachedDate;
    }
}
