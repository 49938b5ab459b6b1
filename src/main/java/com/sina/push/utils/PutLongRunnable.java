/*
 * Runnable that stores one long in a SharedPreferenceWrapper, trying the multiProcess store first
 * in debugMode and otherwise committing through the wrapper's editor.
 */
package com.sina.push.utils;

import com.sina.push.exception.MPSPException;

class PutLongRunnable implements Runnable {
    final SharedPreferenceWrapper store;
    final String key;
    final long value;

    PutLongRunnable(SharedPreferenceWrapper store, String key, long value) {
        this.store = store;
        this.key = key;
        this.value = value;
    }

    public void run() {
        if (PreferenceUtil.debugMode) {
            try {
                store.multiProcess.putLong(key, value);
            } catch (MPSPException e) {
                // Logs the exception and then falls back to the wrapper's own editor, so the value
                // is still saved when the multiProcess write fails.
                store.logException(e);
                store.edit().putLong(key, value).commit();
            }
        } else {
            store.edit().putLong(key, value).commit();
        }
    }
}
