/*
 * Hands out SimpleDateFormat instances cached per thread, because one instance must not be shared
 * across threads. Each getter creates its format the first time it is called on a given thread.
 * Date and time formats use the device's default time zone; the date-time and custom formats use
 * GMT+8; the HTTP format uses GMT with a US locale so that day and month names are English.
 */
package cn.com.galvevio.sports.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatters {

    /**
     * Holds one custom pattern per thread, so alternating between two patterns rebuilds the format
     * on every call.
     */
    private static ThreadLocal<SimpleDateFormat> customFormats = new ThreadLocal<SimpleDateFormat>();

    private static ThreadLocal<SimpleDateFormat> dateFormats = new ThreadLocal<SimpleDateFormat>();
    private static ThreadLocal<SimpleDateFormat> timeFormats = new ThreadLocal<SimpleDateFormat>();
    private static ThreadLocal<SimpleDateFormat> dateTimeFormats = new ThreadLocal<SimpleDateFormat>();
    private static ThreadLocal<SimpleDateFormat> httpDateFormats = new ThreadLocal<SimpleDateFormat>();

    public static SimpleDateFormat getDateFormat() {
        if (dateFormats.get() == null) {
            dateFormats.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return dateFormats.get();
    }

    public static SimpleDateFormat getDateTimeFormat() {
        if (dateTimeFormats.get() == null) {
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            dateTimeFormats.set(dateTimeFormat);
        }
        return dateTimeFormats.get();
    }

    public static SimpleDateFormat getHttpDateFormat() {
        if (httpDateFormats.get() == null) {
            SimpleDateFormat format = new SimpleDateFormat("EEE, d-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            httpDateFormats.set(format);
        }
        return httpDateFormats.get();
    }

    public static SimpleDateFormat getTimeFormat() {
        if (timeFormats.get() == null) {
            timeFormats.set(new SimpleDateFormat("HH:mm", Locale.CHINA));
        }
        return timeFormats.get();
    }

    /**
     * A different pattern replaces the cached one: "MM-dd" twice builds once, but "MM-dd" then
     * "HH:mm" builds twice. A null pattern returns the cached format if one exists; with no cache
     * it reaches the constructor, which throws NullPointerException.
     */
    public static SimpleDateFormat getCustomFormat(String dateFormat) {
        SimpleDateFormat cached = customFormats.get();
        // 缓存的格式与请求的格式不同时重新创建
        if (cached == null || (dateFormat != null && !dateFormat.equals(cached.toPattern()))) {
            SimpleDateFormat customFormat = new SimpleDateFormat(dateFormat, Locale.CHINA);
            customFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            customFormats.set(customFormat);
        }
        return customFormats.get();
    }
}
