/*
 * Hands out one SimpleDateFormat per thread for each pattern, because a single SimpleDateFormat is
 * not safe to share across threads. Each getter builds its formatter the first time a thread asks
 * and reuses it on later calls. Only the two GMT8 getters set a time zone; the others use the
 * device default.
 */
package cn.com.galvevio.sports.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtil {
    public static final String LAST_LOGIN_TIME = "LastLoginTime";
    /**
     * Used only by the pattern-taking getGMT8Format; the fixed-pattern overload caches in
     * DateTimeLocal.
     */
    private static ThreadLocal<SimpleDateFormat> GMT8Local = new ThreadLocal<>();
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();
    private static ThreadLocal<SimpleDateFormat> TimeLocal = new ThreadLocal<>();
    private static ThreadLocal<SimpleDateFormat> DateTimeLocal = new ThreadLocal<>();

    /**
     * Fixed pattern yyyy-MM-dd HH:mm in GMT+8.
     */
    public static SimpleDateFormat getGMT8Format() {
        if(DateTimeLocal.get() == null) {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            final TimeZone tz = TimeZone.getTimeZone("GMT+8");
            sf.setTimeZone(tz);
            DateTimeLocal.set(sf);
        }
        return DateTimeLocal.get();
    }

    public static SimpleDateFormat getDateFormat() {
        if(DateLocal.get() == null) {
            // The date and time formatters keep the device's default time zone, not GMT+8.
            final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            DateLocal.set(sf);
        }
        return DateLocal.get();
    }

    public static SimpleDateFormat getTimeFormat() {
        if(TimeLocal.get() == null) {
            final SimpleDateFormat sf = new SimpleDateFormat("HH:mm", Locale.CHINA);
            TimeLocal.set(sf);
        }
        return TimeLocal.get();
    }

    public static SimpleDateFormat getGMT8Format(String format) {
        // rebuild the cached formatter when a different pattern is requested
        if(GMT8Local.get() == null
                || (format != null && !format.equals(GMT8Local.get().toPattern()))) {
            // A null pattern reuses the cached formatter, but on a thread's first call it reaches
            // this constructor, which throws NullPointerException. Switching patterns rebuilds
            // every time: asking for "HH:mm", then "MM-dd", then "HH:mm" creates three formatters.
            SimpleDateFormat sf = new SimpleDateFormat(format, Locale.CHINA);
            final TimeZone tz = TimeZone.getTimeZone("GMT+8");
            sf.setTimeZone(tz);
            GMT8Local.set(sf);
        }
        return GMT8Local.get();
    }
}
