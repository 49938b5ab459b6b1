/*
 * Converts between header text in the engine's "Name: value\r\n" form and an insertion-ordered
 * map, so that parseHttpHeaders and headers2String undo each other for well-formed input.
 */
package com.sina.weibo.player.strategy;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP headers as the player engine passes them: "Name: value" lines ended by "\r\n".
 */
public class HttpHeadersUtils {

    /** The headers of the text, in order; null for empty text. */
    public static Map<String, String> parseHttpHeaders(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (String line : text.split("\r\n")) {
            int colon = line.indexOf(':');
            // Each line is split at its first colon only, so "Host: a:80" gives the value "a:80".
            // Lines with no colon, or with an empty name (colon at index 0), are dropped.
            if (colon > 0) {
                // A repeated name keeps the later value. LinkedHashMap leaves it at the position
                // of the name's first occurrence.
                headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        // Non-empty text with no valid line returns an empty map, not null.
        return headers;
    }

    public static String headers2String(Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            // Every entry ends with "\r\n", the last one included.
            sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        return sb.toString();
    }
}
