/*
 * A static MD5 helper; a null string throws NullPointerException at getBytes.
 */
package com.sina.sinavideo.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Small helpers of the player SDK.
 */
public class VDUtility {

    /** The MD5 of the string's UTF-8 bytes, as 32 lower-case hex digits. */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0 to 255, and %02x pads it, so 0x0a
                // becomes "0a", not "a". The 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
