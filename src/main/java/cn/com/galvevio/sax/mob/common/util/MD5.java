/*
 * Hashes text to a 32-character lowercase hex MD5 digest, used for cache file and directory names.
 */
package cn.com.galvevio.sax.mob.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串的MD5(32位小写十六进制), 用作素材缓存的文件名
 */
public class MD5 {

    public static String getMD5(String text) {
        if (text == null) {
            // Null is hashed as an empty string, so this never throws on null, and null and "" map
            // to the same name.
            text = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // High nibble first, then low; forDigit gives lowercase, so byte 0x3A becomes
                // "3a". Masking with 0xf keeps negative bytes correct.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
