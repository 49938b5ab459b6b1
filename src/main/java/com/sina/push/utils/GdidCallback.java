/*
 * Reads the gdid once through PreferenceUtil and logs it; the read itself does the loading, and
 * the log line only shows the result.
 */
package com.sina.push.utils;

/**
 * Loads the gdid into PreferenceUtil's cache off the calling thread (PreferenceUtil.initSettings),
 * since the lookup may go through the push content provider.
 */
class GdidCallback implements Runnable {
    final PreferenceUtil preferences;

    GdidCallback(PreferenceUtil preferences) {
        this.preferences = preferences;
    }

    public void run() {
        PushLog.info("PreferenceUtil init getGdid = " + preferences.getGdid());
    }
}
