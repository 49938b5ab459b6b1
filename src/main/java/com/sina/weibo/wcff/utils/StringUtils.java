/*
 * Splits text, with a fallback value for empty input.
 */
package com.sina.weibo.wcff.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * Splits data by the regular expression; null or empty data gives an array holding only
     * defaultValue.
     */
    public static String[] splitToArr(String data, String regex, String defaultValue) {
        if (TextUtils.isEmpty(data)) {
            return new String[]{defaultValue};
        }
        // String.split treats regex as a pattern and drops trailing empty pieces: "a,b," split by
        // "," gives two items.
        return data.split(regex);
    }
}
