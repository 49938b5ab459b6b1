/*
 * Returns the MD5 digest of a string's platform-default-charset bytes as 32 lowercase hex
 * characters, or null if hashing throws.
 */
package com.sina.push.utils;

import java.security.MessageDigest;

public class Md5Util {
    public static String md5(String pass) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String resultString = null;

        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(pass.getBytes());
            byte b[] = m.digest();

            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = b[i];
                // Each byte yields two characters, high nibble first, so 0xA5 gives 'a' then '5'.
                // The & 0xf strips the sign bits that >>> leaves after a negative byte is widened
                // to int.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            resultString = new String(str);
        } catch (Exception e) {

        }

        return resultString;
    }
}
