/*
 * Each constant keeps a pattern and formats with it on demand, always in the GMT+8 zone rather
 * than the device zone.
 */
package com.sina.news.article.constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date patterns of the article pages, in Beijing time (GMT+8) like the rest of the article data.
 */
public enum SinaDateFormat {
    YyyyMMDdHHMm("yyyy-MM-dd HH:mm"),
    YyyyMMDd("yyyy-MM-dd"),
    HHMm("HH:mm");

    private final String pattern;

    SinaDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(Date date) {
        // A new SimpleDateFormat is made per call because that class is not thread-safe and the
        // enum constants are shared by all callers.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(date);
    }

    /**
     * Takes epoch milliseconds; for example, 0 formats as 1970-01-01 08:00 with YyyyMMDdHHMm
     * because of the GMT+8 zone.
     */
    public String format(long timeMillis) {
        return format(new Date(timeMillis));
    }
}
