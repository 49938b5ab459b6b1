/*
 * Equal text always gives an equal key, because the key is a plain digest.
 */
package com.base.encode;

/**
 * Text to a fixed-length key usable in file and cache names: its MD5 hex.
 */
public class StringEncoder {

    public static String encode(String text) {
        return MD5.EncoderByMD5(text);
    }
}
