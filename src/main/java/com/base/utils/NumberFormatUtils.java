/*
 * The import picks com.base.util.NumberUtils over this package's same-named subclass; both methods
 * forward the source string unchanged.
 */
package com.base.utils;

import com.base.util.NumberUtils;

/**
 * Score formatting (NumberUtils): one decimal, or none.
 */
public class NumberFormatUtils {

    public static String formatDecimal(String source) {
        return NumberUtils.formatOneDecimal(source);
    }

    public static String formatScore(String source) {
        return NumberUtils.formatInteger(source);
    }
}
