/*
 * Tests string values for emptiness, and percent-encodes them by code point: either everything
 * except chosen characters, or only chosen characters.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Value checks and url encoding for the log parameters.
 */
public class VDDacUtils {

    public static boolean emptyCheck(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Also true when the value is the given placeholder, e.g. "vqual_unknow".
     */
    public static boolean emptyCheck(String value, String placeholder) {
        // A null placeholder never matches, which leaves only the null-or-empty test.
        return emptyCheck(value) || value.equals(placeholder);
    }

    /**
     * Url-encodes the value, leaving the characters in ignore as they are.
     */
    public static String encodeIgnore(String value, String charset, String ignore) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); ) {
            // Walking by code point keeps a surrogate pair together, so an emoji is encoded as one
            // character.
            int cp = value.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            // URLEncoder turns a space into "+". For example, "a b/" with ignore "/" gives "a+b/".
            sb.append(ignore.indexOf(cp) >= 0 ? ch : URLEncoder.encode(ch, charset));
            i += ch.length();
        }
        return sb.toString();
    }

    /**
     * Percent-encodes only the characters in marks (the separators of a packed value), so that the
     * value can be split on them again.
     */
    public static String encodeMark(String value, String charset, String marks) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); ) {
            int cp = value.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            if (marks.indexOf(cp) >= 0) {
                for (byte b : ch.getBytes(charset)) {
                    // Masking with 0xff keeps bytes above 127 unsigned before hex formatting. For
                    // example, "x,y" with marks "," gives "x%2Cy".
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            } else {
                sb.append(ch);
            }
            i += ch.length();
        }
        return sb.toString();
    }

    /**
     * encodeMark in UTF-8.
     */
    public static String UrlEncode_ex(String value, String marks) {
        try {
            return encodeMark(value, "utf-8", marks);
        } catch (UnsupportedEncodingException e) {
            // The value is returned unencoded if the charset is refused.
            return value;
        }
    }
}
