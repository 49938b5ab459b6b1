/*
 * Reads the app id once through PreferenceUtil and logs it; the read itself does the loading, and
 * the log line only shows the result.
 */
package com.sina.push.utils;

/**
 * Loads the app id into PreferenceUtil's cache off the calling thread (PreferenceUtil.initSettings),
 * since the lookup may go through the push content provider.
 */
class AppIdCallback implements Runnable {
    final PreferenceUtil preferences;

    AppIdCallback(PreferenceUtil preferences) {
        this.preferences = preferences;
    }

    public void run() {
        PushLog.info("PreferenceUtil init getAppId = " + preferences.getAppId());
    }
}
