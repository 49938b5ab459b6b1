package com.base.util;

/**
 * Stat values as shown: basketball with one decimal, football as a whole number (NumberUtils2).
 */
public class StatFormatUtils {

    public static String formatBasketballStat(String source) {
        return NumberUtils2.formatOneDecimal(source);
    }

    public static String formatFootballStat(String source) {
        return NumberUtils2.formatInteger(source);
    }
}
