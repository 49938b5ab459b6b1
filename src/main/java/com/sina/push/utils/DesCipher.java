/*
 * Encrypts and decrypts with DES under a key taken from a string's bytes, and converts results to
 * and from Base64 text through Base64Util. Each call builds a fresh key spec, key and Cipher from
 * the stored bytes, so an instance keeps no cipher state between calls. encryptString runs string
 * bytes through encrypt and then Base64. decryptString reverses that order.
 */
package com.sina.push.utils;

import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
    private byte[] key;

    public DesCipher(String key){
        this.key = key.getBytes();
    }

    public static String encodeToString(byte[] data) {
        if (data == null) return null;
        return new String(Base64Util.encode(data));
    }

    public static byte[] decodeToBytes(String dataStr) throws IOException {
        if (dataStr == null) return null;
        return Base64Util.decode(dataStr);
    }

    public byte[] encrypt(byte[] data) throws Exception {
        SecureRandom sr = new SecureRandom();
        // DESKeySpec uses only the first 8 key bytes and throws if fewer than 8 are available.
        DESKeySpec dks = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretkey = keyFactory.generateSecret(dks);
        // The bare "DES" name takes the provider's default mode and padding. Both directions use
        // the same name, so their settings agree on one provider.
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, secretkey, sr);
        return cipher.doFinal(data);
    }

    public byte[] decrypt(byte[] data) throws Exception {
        SecureRandom sr = new SecureRandom();
        DESKeySpec dks = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretkey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, secretkey, sr);

        return cipher.doFinal(data);
    }

    public String encryptString(String data) throws Exception {
        return encodeToString(encrypt(data.getBytes()));
    }

    public String decryptString(String data) throws Exception {
        byte[] tmp = decodeToBytes(data);
        return new String(decrypt(tmp));
    }
}
