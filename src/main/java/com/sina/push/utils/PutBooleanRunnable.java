package com.sina.push.utils;

import com.sina.push.exception.MPSPException;

class PutBooleanRunnable implements Runnable {
    final PrefStore store;
    final String key;
    final boolean value;

    PutBooleanRunnable(PrefStore store, String key, boolean value) {
        this.store = store;
        this.key = key;
        this.value = value;
    }

    public void run() {
        if (PreferenceUtil.debugMode) {
            try {
                store.prefUtil.putBoolean(key, value);
            } catch (MPSPException e) {
                store.handleError(e);
                store.getEditor().putBoolean(key, value).commit();
            }
        } else {
            store.getEditor().putBoolean(key, value).commit();
        }
        PushLog.info("PushSharedPref PutString" + key + ":" + String.valueOf(value));
    }
}
