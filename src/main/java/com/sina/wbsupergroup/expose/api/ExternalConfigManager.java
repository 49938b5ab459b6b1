/*
 * Interface only; log takes a tag, an int level and a message, and getABTest answers for one
 * experiment key.
 */
package com.sina.wbsupergroup.expose.api;

/**
 * The host app's configuration: experiments, app key, AN, logging and privacy consent.
 */
public interface ExternalConfigManager {
    boolean getABTest(String key);

    String getAppKey();

    String getAN();

    void log(String tag, int level, String msg);

    boolean agreePrivacyPolicy();
}
