/*
 * Both methods return the same digest: the lower-case hex SHA-256 of the UTF-8 text, or null for
 * null text.
 */
package com.base.encode;

/**
 * Signing digests of request text: SHA-256 as hex (SHA256 does the work).
 */
public class EncodeUtil {

    public static String encode(String text) {
        return SHA256.get(text);
    }

    public static String digest(String text) {
        return SHA256.get(text);
    }
}
