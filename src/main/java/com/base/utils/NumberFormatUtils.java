package com.base.utils;

import com.base.util.NumberUtils2;

/**
 * Score formatting (NumberUtils2): one decimal, or none.
 */
public class NumberFormatUtils {

    public static String formatDecimal(String source) {
        return NumberUtils2.formatOneDecimal(source);
    }

    public static String formatScore(String source) {
        return NumberUtils2.formatInteger(source);
    }
}
