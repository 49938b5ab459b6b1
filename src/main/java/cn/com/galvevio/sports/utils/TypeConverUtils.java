/*
 * Turns server strings into int, long or float values, trimming spaces first and falling back to a
 * default on any failure.
 */
package cn.com.galvevio.sports.utils;

/**
 * Number parsing of server strings, with a fallback for empty or malformed ones.
 */
public class TypeConverUtils {

    public static int coverseInt(String value) {
        return coverseInt(value, 0);
    }

    /**
     * The value is trimmed first, so " 12 " gives 12. A null value, "", "12a" or a number beyond
     * the int range all end in the catch and return defValue.
     */
    public static int coverseInt(String value, int defValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long coverseLong(String value, long defValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static float coverseFloat(String value, float defValue) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}
