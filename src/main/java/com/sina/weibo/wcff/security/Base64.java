/*
 * Wraps android.util.Base64; encoding gives one unbroken line, returned as bytes or as chars.
 */
package com.sina.weibo.wcff.security;

/**
 * Base64 in the standard alphabet, without line breaks.
 */
public class Base64 {

    public static byte[] decode(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }

    public static byte[] encodebyte(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static char[] encode(byte[] data) {
        // Base64 output is ASCII, so converting it to a String with the default charset keeps
        // every character.
        return new String(encodebyte(data)).toCharArray();
    }
}
