/*
 * Gives typed reads and writes of one SharedPreferences file. The subclass supplies the file
 * through getSharedPreferences(), unless a file has been bound in mSharedPreferences, which then
 * takes precedence. Each put edits and applies a single key.
 */
package com.sina.weibo.wcff.config.impl;

import android.content.SharedPreferences;

import com.sina.weibo.wcff.AppContext;

/**
 * A config kept in a SharedPreferences file that the subclass chooses.
 */
public abstract class BaseSharedPreferencesConfig {
    protected AppContext mContext;
    /**
     * The file that loadConfig bound, if the subclass binds one; getSharedPreferences() otherwise.
     */
    protected SharedPreferences mSharedPreferences;

    public BaseSharedPreferencesConfig(AppContext context) {
        mContext = context;
    }

    protected abstract SharedPreferences getSharedPreferences();

    /**
     * Checked on every access, so a file bound after construction takes over at once; with nothing
     * bound, the subclass's getSharedPreferences() is asked each time.
     */
    private SharedPreferences getPreferences() {
        return mSharedPreferences != null ? mSharedPreferences : getSharedPreferences();
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Reading a key that was stored with another type throws ClassCastException, as
        // SharedPreferences does.
        return getPreferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return getPreferences().getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }
}
