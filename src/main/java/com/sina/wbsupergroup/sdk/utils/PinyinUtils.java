/*
 * Nests the result type of a text match: a mutable range with an attached scheme string.
 */
package com.sina.wbsupergroup.sdk.utils;

public class PinyinUtils {
    /**
     * A matched range of a text, start inclusive, end exclusive.
     */
    public static class MatchedResult {
        public int start;
        public int end;
        public String scheme;
    }
}
