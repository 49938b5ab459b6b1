package com.sina.weibo.wcff.security;

/**
 * Request signing and the device values that are sent encoded.
 */
public interface SecurityManager {
    String calculateSign(String seed);

    String decryption(String code);

    String generateCheckToken(String entry, String screenName);

    String getIValue(String module);
}
