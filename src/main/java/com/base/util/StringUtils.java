package com.base.util;

/**
 * Text helpers.
 */
public class StringUtils {

    /** The text cut to {@code max} characters, ending in "..." when it was longer. */
    public static String truncate(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + "...";
    }

    /** The text without the prefix when it starts with it. */
    public static String removePrefix(String text, String prefix) {
        if (text != null && prefix != null && text.startsWith(prefix)) {
            return text.substring(prefix.length());
        }
        return text;
    }
}
