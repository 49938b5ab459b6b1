package com.base.util;

/**
 * Number parsing under the name these callers use (NumberUtils2).
 */
public class NumberUtils {

    /** 0 for empty or unparsable text. */
    public static int parseInt(String source) {
        return NumberUtils2.parseIntSafe(source);
    }

    /** 0 for empty or unparsable text. */
    public static float parseFloat(String source) {
        return NumberUtils2.parseFloatSafe(source);
    }
}
