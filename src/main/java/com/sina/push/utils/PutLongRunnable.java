package com.sina.push.utils;

import com.sina.push.exception.MPSPException;

class PutLongRunnable implements Runnable {
    final PrefStore store;
    final String key;
    final long value;

    PutLongRunnable(PrefStore store, String key, long value) {
        this.store = store;
        this.key = key;
        this.value = value;
    }

    public void run() {
        if (PreferenceUtil.debugMode) {
            try {
                store.prefUtil.putLong(key, value);
            } catch (MPSPException e) {
                store.handleError(e);
                store.getEditor().putLong(key, value).commit();
            }
        } else {
            store.getEditor().putLong(key, value).commit();
        }
    }
}
