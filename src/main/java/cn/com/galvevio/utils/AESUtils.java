/*
 * Encrypts and decrypts strings with a key derived from key text. Both directions build the same
 * AES key through keyOf, so only text encrypted under the same key text decrypts. Plain text is
 * UTF-8 on both sides.
 */
package cn.com.galvevio.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) over text: the key is the MD5 digest of the key text (16 bytes), the
 * cipher text is Base64 without line breaks. A null or empty input, or a failure, gives null.
 */
public class AESUtils {

    public static String encryptToString(String text, String key) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
            // PKCS5 padding rounds the UTF-8 bytes up to whole 16-byte blocks: 5 bytes give 16,
            // and 16 bytes give 32 because a full padding block is added.
            byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the result on one line, matching the NO_WRAP decode in
            // decryptToString.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptToString(String cipherText, String key) {
        if (TextUtils.isEmpty(cipherText) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
            // Text that isn't valid Base64, or padding that doesn't check out after decryption,
            // throws; the catch below then returns null.
            byte[] data = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        // MD5 always yields 16 bytes, so key text of any length gives a 128-bit AES key.
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
