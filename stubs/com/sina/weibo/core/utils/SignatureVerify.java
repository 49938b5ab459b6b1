// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core.utils;

/**
 * The SDK checks a downloaded patch or apk against the signature its config names. The stand-in
 * holds no key to check with, so it accepts no file.
 */
public class SignatureVerify {

    public static boolean verify(String filePath, String signature) {
        return false;
    }
}
