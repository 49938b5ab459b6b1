/*
 * Static null-tolerant text checks, each built on the one before it.
 */
package com.sina.snbaselib;

/**
 * Text checks of the base library. isEmpty is the plain emptiness check, isBlank also treats blank
 * text as empty, isInvalid rejects the placeholder values devices give for missing ids.
 */
public class SNTextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(CharSequence text) {
        // trim strips only characters up to U+0020, so a full-width space still counts as content.
        return text == null || text.toString().trim().isEmpty();
    }

    /**
     * Empty, "null", "unknown" or only zeros (e.g. an IMEI of "000000000000000").
     */
    public static boolean isInvalid(String text) {
        if (isBlank(text)) {
            return true;
        }
        String value = text.trim();
        // The text is trimmed first, so " NULL " and "0000" are invalid, while "00a0" is not.
        return "null".equalsIgnoreCase(value) || "unknown".equalsIgnoreCase(value) || value.matches("0+");
    }
}
