package com.base.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URL text helpers.
 */
public class URLUtil {

    /** UTF-8 URL decoding; text that isn't valid encoding comes back unchanged. */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
