/*
 * Both parsers trim first and fall back to def on null or unparsable text. So " 42 " gives 42,
 * while "4.2" or "3000000000" (int overflow) give def.
 */
package com.sina.weibo.player.utils;

/**
 * Number parsing that gives a default instead of failing.
 */
public class NumberUtils {
    public static int safeParseInt(String s, int def) {
        if (s == null) return def;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static float safeParseFloat(String s, float def) {
        if (s == null) return def;
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
