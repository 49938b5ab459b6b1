/*
 * Holds the PreferenceUtil it was built with; when run, it calls getUid once and logs the value
 * returned.
 */
package com.sina.push.utils;

/**
 * Loads the uid into PreferenceUtil's cache off the calling thread (PreferenceUtil.initSettings),
 * since the lookup may go through the push content provider.
 */
class UidCallback implements Runnable {
    final PreferenceUtil preferences;

    UidCallback(PreferenceUtil preferences) {
        this.preferences = preferences;
    }

    public void run() {
        PushLog.info("PreferenceUtil init getUid = " + preferences.getUid());
    }
}
