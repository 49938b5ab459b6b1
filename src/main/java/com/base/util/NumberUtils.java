/*
 * Static helpers that turn server text into numbers or display strings. The parsers never throw:
 * empty or unparsable text gives 0 or the caller's default, and a parse failure only prints its
 * stack trace. The formatters round HALF_UP with DecimalFormat and show "-" for empty text.
 */
package com.base.util;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数字转换 格式化  将要出去的字符串转换为数字
 */
public class NumberUtils {

    /** 0 for empty or unparsable text. */
    public static int parseInt(String source) {
        return parseIntSafe(source);
    }

    /** 0 for empty or unparsable text. */
    public static float parseFloat(String source) {
        return parseFloatSafe(source);
    }

    /**
     * The default doubles as the result, so a failed parse keeps it: "42" gives 42, while "4x"
     * prints a trace and gives the default.
     */
    public static long parseLongOrDefault(String source, Long defaultNum) {
        if (TextUtils.isEmpty(source)) return defaultNum;
        try {
            defaultNum = Long.parseLong(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultNum;
    }

    public static int parseIntSafe(String source) {
        if (TextUtils.isEmpty(source)) return 0;
        // Starting at 0 means overflow such as "2147483648" and text like "1.5" both come back as
        // 0.
        int result = 0;
        try {
            result = Integer.parseInt(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String formatInteger(String source) {
        // Pattern "#" rounds to a whole number, so "2.5" gives "3". Text other than "-" that is
        // not numeric throws NumberFormatException from parseDouble.
        if (TextUtils.isEmpty(source) || source.equals("-")) return "-";
        DecimalFormat df = new DecimalFormat("#");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(Double.parseDouble(source));
    }

    public static String formatOneDecimal(String source) {
        if (TextUtils.isEmpty(source) || source.equals("-")) return "-";
        // Always one decimal: "7" gives "7.0" and "3.25" gives "3.3".
        DecimalFormat df = new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(Double.parseDouble(source));
    }

    public static String formatTwoDecimals(String source) {
        // Only empty text maps to "-" here, so "-" itself reaches parseDouble. "0.125" gives
        // "0.13".
        if (TextUtils.isEmpty(source)) return "-";
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(Double.parseDouble(source));
    }

    public static int parseIntOrDefault(String source, int defaultValue) {
        if (TextUtils.isEmpty(source)) return defaultValue;
        try {
            defaultValue = Integer.parseInt(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static float parseFloatSafe(String source) {
        if (TextUtils.isEmpty(source)) return 0;
        float result = 0;
        try {
            result = Float.parseFloat(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
