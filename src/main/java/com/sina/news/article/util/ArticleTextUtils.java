/*
 * Offers a null-safe emptiness check and a width-limited truncation for article text, in which
 * characters above code 127 count double.
 */
package com.sina.news.article.util;

import java.io.Serializable;
import java.util.Comparator;

public class ArticleTextUtils {
    static {
        new StringComparatorIgnoreCase();
        new StringComparator();
    }

    public ArticleTextUtils() {
    }

    /**
     * True for null, or for a sequence whose string form has length 0.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.toString().length() == 0;
    }

    private static class StringComparatorIgnoreCase implements Comparator<String>, Serializable {
        private static final long serialVersionUID = -7885288744567606076L;

        public int compare(String o1, String o2) {
            return o1.compareToIgnoreCase(o2);
        }
    }

    private static class StringComparator implements Comparator<String>, Serializable {
        private static final long serialVersionUID = 4900701236481733031L;

        public int compare(String o1, String o2) {
            return o1.compareTo(o2);
        }
    }


    /**
     * Counts 1 per character up to code 127 and 2 above it, stopping before the character that
     * would push the total past mostBytes. Example: "ab中c" with mostBytes 3 counts 1, 2, then 4,
     * so "ab" is returned. Null or empty input comes back as is, and a string that fits is
     * returned unchanged.
     */
    public static String truncateByWidth(String words, int mostBytes) {

        if (words == null || words.length()==0) {
            return words;
        }

        int charlength = words.length();
        int point = 0;

        char[] buf = new char[charlength];
        words.getChars(0, charlength, buf, 0);

        int len = 0;
        while (point < charlength) {
            if (buf[point] > 127) {
                len += 2;
            } else {
                len += 1;
            }

            if (len > mostBytes) {
                break;
            }

            point++;
        }

        if (point < charlength) {
            return new String(buf, 0, point);
        }

        return words;
    }

}
