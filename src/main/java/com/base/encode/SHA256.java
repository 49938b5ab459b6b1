/*
 * Hashes either a whole string or a file read in chunks, and both paths end in the same hex
 * encoder. The text is encoded as UTF-8, so a string gives the same digest whatever the device's
 * default charset is. The file path streams 8192 bytes at a time, so a large download is never
 * held in memory in one piece. Null text gives null, and a failed read gives null after printing
 * the stack trace.
 */
package com.base.encode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 of text or of a file as 64 lower-case hex digits.
 */
public class SHA256 {

    public static String get(String text) {
        if (text == null) {
            return null;
        }
        MessageDigest digest = newDigest();
        return hex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The digest of the file's bytes; null when it can't be read. */
    public static String get(File file) {
        MessageDigest digest = newDigest();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            return hex(digest.digest());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Every Java platform must provide SHA-256, so the checked exception is wrapped in an
     * unchecked one rather than passed on to callers.
     */
    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask with 0xf is needed because a shift sign-extends negative bytes: for b =
            // -93, b >> 4 is -6, masking gives 10 and so 'a', and b & 0xf gives 3, so the pair is
            // "a3".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
