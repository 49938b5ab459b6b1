/*
 * Stores and reads cache timestamps and decides whether a cached entry is older than seven days.
 * parse accepts three stored forms: the default pattern, eight digits read as yyyyMMdd, and any
 * other run of digits read as epoch milliseconds. It returns null for empty or unreadable text,
 * and isDateExpired treats null as expired.
 */
package cn.com.galvevio.sax.mob.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 缓存日期的存取: 素材和广告缓存记下存入的时间, 超过有效期即过期
 */
public class DateUtils {
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * 缓存有效期: 7天
     */
    public static final long VALID_TIME = 7L * 24 * 60 * 60 * 1000;

    public static String convertDateToString(Date date) {
        return convertDateToString(date, DEFAULT_FORMAT);
    }

    public static String convertDateToString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 读入存下的时间: 默认格式、yyyyMMdd或毫秒数; 读不出时为null
     */
    public static Date parse(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        try {
            // Only digit strings reach here. An 8-digit string is a calendar date; any other
            // length is milliseconds. Digit strings too long for a long throw
            // NumberFormatException and give null.
            if (TextUtils.isDigitsOnly(dateStr)) {
                if (dateStr.length() == 8) {
                    return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateStr);
                }
                return new Date(Long.parseLong(dateStr));
            }
            return new SimpleDateFormat(DEFAULT_FORMAT, Locale.getDefault()).parse(dateStr);
        } catch (ParseException | NumberFormatException e) {
            return null;
        }
    }

    /**
     * 没有日期、读不出或超过有效期都算过期
     */
    public static boolean isDateExpired(String dateStr) {
        Date date = parse(dateStr);
        // For a yyyyMMdd value the seven days count from midnight local time at the start of that
        // day.
        return date == null || date.getTime() + VALID_TIME < System.currentTimeMillis();
    }
}
