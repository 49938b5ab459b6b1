/*
 * Wraps android.util.Base64 with NO_WRAP both ways, so encoded output is a single line with no
 * trailing newline.
 */
package com.sina.push.utils;

import android.util.Base64;

/**
 * Base64 without line breaks, for the stored cipher texts and the proxy credentials.
 */
public class Base64Util {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
