/*
 * A single static wrapper over Md5Util.md52, on which StringEncoder builds its keys.
 */
package com.base.encode;

import com.sina.snbaselib.util.Md5Util;

/**
 * MD5 of text as 32 lower-case hex digits (Md5Util does the work).
 */
public class MD5 {

    public static String EncoderByMD5(String text) {
        return Md5Util.md52(text);
    }
}
