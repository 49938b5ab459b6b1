/*
 * Formats epoch-millisecond times with a caller-given SimpleDateFormat pattern and returns an
 * empty string on failure, with helpers that cache one formatted value or format the current time.
 */
package com.sina.snlogman.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils2 {

    private static String cachedDate;

    public static String format2(String format, long time) {
        if (TextUtils.isEmpty(format)) {
            return "";
        }

        // A pattern that SimpleDateFormat rejects throws IllegalArgumentException, which is caught
        // here and turned into an empty result.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            final Date date = new Date(time);
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getCachedDate() {
        // Null or empty counts as not cached, so an empty result is computed again on each call.
        if (TextUtils.isEmpty(cachedDate)) {
            cachedDate = format2("", 0);
        }
        return cachedDate;
    }

    public static String formatNow() {
        return format2("", System.currentTimeMillis());
    }
}
