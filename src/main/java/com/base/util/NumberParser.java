package com.base.util;

/**
 * Number parsing under the name these callers use (NumberUtils).
 */
public class NumberParser {

    /** 0 for empty or unparsable text. */
    public static float parseFloat(String source) {
        return NumberUtils.parseFloatSafe(source);
    }
}
