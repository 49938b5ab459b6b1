/*
 * Adds one SimpleDateFormat to the inherited formatters, built lazily and kept per thread.
 */
package com.lorlator;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The match module's date formatters: those of cn.com.galvevio.sports.utils.DateFormatUtil, plus
 * the GMT format of cookie expiry dates.
 */
public class DateFormatUtil extends cn.com.galvevio.sports.utils.DateFormatUtil {

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance, built on first
     * use.
     */
    private static final ThreadLocal<SimpleDateFormat> GMTUSLocal = new ThreadLocal<>();

    /**
     * Cookie "expires" dates, e.g. "Wed, 21-Oct-2025 07:28:00 GMT".
     */
    public static SimpleDateFormat getGMTUSFormat() {
        if (GMTUSLocal.get() == null) {
            // Locale.US keeps day and month names in English on any device, and the GMT zone makes
            // the printed hour match the literal GMT suffix.
            SimpleDateFormat sf = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
            sf.setTimeZone(TimeZone.getTimeZone("GMT"));
            GMTUSLocal.set(sf);
        }
        return GMTUSLocal.get();
    }
}
