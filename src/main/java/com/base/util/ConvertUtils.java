package com.base.util;

/**
 * Number parsing and formatting under the names these callers use (NumberUtils2 does the work).
 */
public class ConvertUtils {

    /** 0 for empty or unparsable text. */
    public static int convertToInt(String source) {
        return NumberUtils2.parseIntSafe(source);
    }

    public static int convertToInt(String source, int defaultValue) {
        return NumberUtils2.parseIntOrDefault(source, defaultValue);
    }

    public static long convertToLong(String source, long defaultValue) {
        return NumberUtils2.parseLongOrDefault(source, defaultValue);
    }

    public static float convertToFloat(String source) {
        return NumberUtils2.parseFloatSafe(source);
    }

    /** "2.5" gives "3"; empty or "-" gives "-". */
    public static String getNoneDecimal(String source) {
        return NumberUtils2.formatInteger(source);
    }

    public static String getOneDecimal(String source) {
        return NumberUtils2.formatOneDecimal(source);
    }

    public static String getTwoDecimal(String source) {
        return NumberUtils2.formatTwoDecimals(source);
    }
}
