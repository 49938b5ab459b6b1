/*
 * Turns text into int, long and float values and numbers into display text, with one NumberUtils
 * call per name. The overloads that take a default hand it to NumberUtils together with the text.
 */
package com.base.util;

/**
 * Number parsing and formatting under the names these callers use (NumberUtils does the work).
 */
public class ConvertUtils {

    /** 0 for empty or unparsable text. */
    public static int convertToInt(String source) {
        return NumberUtils.parseIntSafe(source);
    }

    public static int convertToInt(String source, int defaultValue) {
        // Unlike the one-argument form, which is documented to give 0 for bad text, this form lets
        // the caller choose the value.
        return NumberUtils.parseIntOrDefault(source, defaultValue);
    }

    public static long convertToLong(String source, long defaultValue) {
        return NumberUtils.parseLongOrDefault(source, defaultValue);
    }

    public static float convertToFloat(String source) {
        return NumberUtils.parseFloatSafe(source);
    }

    /** "2.5" gives "3"; empty or "-" gives "-". */
    public static String getNoneDecimal(String source) {
        return NumberUtils.formatInteger(source);
    }

    public static String getOneDecimal(String source) {
        return NumberUtils.formatOneDecimal(source);
    }

    public static String getTwoDecimal(String source) {
        return NumberUtils.formatTwoDecimals(source);
    }
}
