/* Stand-in for the app's forked Volley HTTP library: reads charset and cache lifetimes from headers. */
package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HttpHeaderParser {

    /** The charset named in Content-Type, or defaultCharset. */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    return pair[1].trim().replace("\"", "");
                }
            }
        }
        return defaultCharset;
    }

    /** The charset named in Content-Type, or ISO-8859-1 as HTTP says. */
    public static String parseCharset(Map<String, String> headers) {
        return parseCharset(headers, "ISO-8859-1");
    }

    public static <T> Cache.Entry<T> parseCacheHeaders(NetworkResponse<T> response) {
        return parseCacheHeaders(response, null);
    }

    /**
     * The cache entry for a response and its parsed value. Cache-Control max-age (with
     * stale-while-revalidate, unless must-revalidate) or else Expires against Date set how long it
     * is served; no-cache and no-store leave it expired at once.
     */
    public static <T> Cache.Entry<T> parseCacheHeaders(NetworkResponse<?> response, T parsed) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        long softTtl = now;
        long ttl = now;
        String cacheControl = headers == null ? null : headers.get("Cache-Control");
        if (cacheControl != null) {
            long maxAge = 0;
            long staleWhileRevalidate = 0;
            boolean mustRevalidate = false;
            boolean noCache = false;
            for (String token : cacheControl.split(",")) {
                token = token.trim().toLowerCase(Locale.US);
                if (token.equals("no-cache") || token.equals("no-store")) {
                    // Upstream Volley returns no entry at all for no-cache or no-store; here an
                    // entry is still built, with both lifetimes at now, so it is already expired.
                    noCache = true;
                } else if (token.startsWith("max-age=")) {
                    maxAge = parseSeconds(token.substring(8));
                } else if (token.startsWith("stale-while-revalidate=")) {
                    staleWhileRevalidate = parseSeconds(token.substring(23));
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
            if (!noCache) {
                softTtl = now + maxAge * 1000;
                ttl = mustRevalidate ? softTtl : softTtl + staleWhileRevalidate * 1000;
            }
        } else if (headers != null) {
            long date = parseDate(headers.get("Date"));
            long expires = parseDate(headers.get("Expires"));
            if (date > 0 && expires >= date) {
                softTtl = now + (expires - date);
                ttl = softTtl;
            }
        }
        // No etag, serverDate or lastModified is set, which upstream Volley fills from the ETag,
        // Date and Last-Modified headers for revalidation.
        Cache.Entry<T> entry = new Cache.Entry<>();
        entry.data = response.data;
        if (headers != null) {
            entry.responseHeaders = headers;
        }
        entry.response = parsed;
        entry.softTtl = softTtl;
        entry.ttl = ttl;
        return entry;
    }

    private static long parseSeconds(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An HTTP date (RFC 1123) in milliseconds, or 0. */
    private static long parseDate(String value) {
        if (value == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
