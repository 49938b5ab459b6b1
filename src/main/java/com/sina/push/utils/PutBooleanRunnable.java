/*
 * Runnable that stores one boolean in a SharedPreferenceWrapper. In debugMode it first tries the
 * wrapper's multiProcess store and falls back to the wrapper's own editor if that throws
 * MPSPException; otherwise it writes through the editor directly. It then logs the key and value.
 */
package com.sina.push.utils;

import com.sina.push.exception.MPSPException;

class PutBooleanRunnable implements Runnable {
    final SharedPreferenceWrapper store;
    final String key;
    final boolean value;

    PutBooleanRunnable(SharedPreferenceWrapper store, String key, boolean value) {
        this.store = store;
        this.key = key;
        this.value = value;
    }

    /**
     * commit() is synchronous, so the write finishes on whichever thread runs this runnable.
     */
    public void run() {
        if (PreferenceUtil.debugMode) {
            try {
                store.multiProcess.putBoolean(key, value);
            } catch (MPSPException e) {
                store.logException(e);
                store.edit().putBoolean(key, value).commit();
            }
        } else {
            store.edit().putBoolean(key, value).commit();
        }
        PushLog.info("PushSharedPref PutString" + key + ":" + String.valueOf(value));
    }
}
