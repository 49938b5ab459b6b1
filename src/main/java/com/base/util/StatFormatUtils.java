package com.base.util;

/**
 * Stat values as shown: basketball with one decimal, football as a whole number (NumberUtils).
 */
public class StatFormatUtils {

    public static String formatBasketballStat(String source) {
        return NumberUtils.formatOneDecimal(source);
    }

    public static String formatFootballStat(String source) {
        return NumberUtils.formatInteger(source);
    }
}
