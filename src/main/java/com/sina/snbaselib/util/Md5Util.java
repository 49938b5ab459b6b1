/*
 * Computes MD5 digests as lowercase hex strings. The md52 variants use digestToHex and always
 * produce 32 characters. The md5 variants use bytesToHex, which can also insert a separator.
 * md5Sixteen takes the middle 16 characters of md52. Null input returns null at every entry point,
 * and String input is encoded with the platform default charset.
 */
package com.sina.snbaselib.util;

import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5Util
 */
public final class Md5Util {

    /**
     * Lowercase lookup table indexed by a 4-bit value from 0 to 15.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    @Nullable
    private static String digestToHex(MessageDigest digest) {
        if (digest == null) {
            return null;
        }
        try {
            byte[] md = digest.digest();

            // An MD5 digest is 16 bytes, and each byte becomes two hex characters, which fills
            // exactly 32 characters.
            char[] str = new char[32];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = md[i];
                // The byte is widened to int with sign extension, and the 0xf mask keeps only the
                // high nibble. For byte 0xAB, the high nibble is 10, giving 'a', and the low
                // nibble is 11, giving 'b'.
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取字符串的MD5加密串
     */
    @Nullable
    public static String md52(String string) {
        if (string == null) {
            return null;
        }
        return md52(string.getBytes());
    }

    /**
     * 获取字符串的MD5加密串
     *
     * @return 16
     */
    @Nullable
    public static String md5Sixteen(String string) {
        String md5 = md52(string);
        // Characters 8 to 23 of the 32-character hex form make 16 characters. A null from md52 is
        // passed through unchanged.
        return md5 != null ? md5.substring(8, 24) : md5;
    }

    /**
     * 获取字符串的MD5加密串
     */
    @Nullable
    public static String md52(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {

            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            return digestToHex(md);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * MD5方式加密字符串
     *
     * @param data String 需要加密的字符串
     * @return 加密后数据
     */
    @Nullable
    public static String md5(String data) {
        if (data == null) {
            return null;
        }
        return md5(data.getBytes());
    }

    /**
     * MD5方式加密字符串
     *
     * @param data String 需要加密的字符串
     * @return 加密后数据
     */
    @Nullable
    public static String md5(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            byte[] md5bytes = messageDigest.digest();
            return bytesToHex(md5bytes, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Masking with 0xFF stops negative bytes from turning into eight-character strings like
     * ffffff80. Single-digit values get a leading zero. For example, {0x0A, 0xFF} with separator
     * ":" gives "0a:ff". An empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes, String splitStr) {
        if (bytes == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        boolean isFirst = true;
        for (int i = 0; i < bytes.length; i++) {
            // 首次不加入分割符
            if (splitStr != null && !isFirst) {
                sb.append(splitStr);
            } else {
                isFirst = false;
            }
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
