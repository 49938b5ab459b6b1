/*
 * Keeps one shared wrapper per preference file name, created by getInstance and held in a static
 * map, and forwards typed reads and writes to Android SharedPreferences. Each put method posts a
 * Runnable to TaskExecutor that edits the local prefs and calls apply. Because writes are queued,
 * a get issued right after a put can still return the previous value until the executor has run
 * that task.
 */
package com.sina.push.utils;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import com.sina.push.exception.MPSPException;
import com.sina.push.executor.TaskExecutor;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cached wrapper, one per preference name. Reads use MultiProcessSharedPreferences when
 * PreferenceUtil.debugMode is set and fall back to the local prefs on MPSPException.
 * Writes always go to the local prefs, asynchronously.
 */
public class SharedPreferenceWrapper {

    private Context context;

    private SharedPreferences prefs;

    /**
     * Built for the same name as prefs. Within this class it is read only when
     * PreferenceUtil.debugMode is set.
     */
    MultiProcessSharedPreferences multiProcess;
    private String name;

    /**
     * Keyed by preference name. The third argument true makes the LinkedHashMap access-ordered, so
     * each get moves that name to the end. Nothing in this class removes entries, so every wrapper
     * stays cached once created.
     */
    private final static Map<String, SharedPreferenceWrapper> instances =
            Collections.synchronizedMap(new LinkedHashMap<String, SharedPreferenceWrapper>(5,
                    0.75f, true));

    private SharedPreferenceWrapper(Context context, String name) {
        // Converting an Activity or Service to the application context keeps the static cache from
        // holding a short-lived component. Any other Context type is stored as given.
        if (context instanceof Activity || context instanceof Service) {
            context = context.getApplicationContext();
        }
        this.context = context;
        this.name = name;
        this.prefs = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
        multiProcess = new MultiProcessSharedPreferences(context, name);
    }

    /**
     * @see android.content.SharedPreferences#getString(String, String)
     */
    public String getString(String key, String defValue) {
        if (PreferenceUtil.debugMode) {
            // Only MPSPException falls back to the local prefs. Any other exception from the
            // multi-process read is not caught here.
            try {
                return multiProcess.getString(key, defValue);
            } catch (MPSPException e) {
                this.logException(e);
                return prefs.getString(key, defValue);
            }
        } else {
            return prefs.getString(key, defValue);
        }
    }

    /**
     * Being static synchronized makes the lookup and the insert one atomic step, so two threads
     * asking for a new name get the same wrapper. The synchronized map alone would not stop both
     * threads from constructing one.
     */
    public static synchronized SharedPreferenceWrapper getInstance(Context context, String name) {
        // The name alone is the key, so a later call with the same name but a different Context
        // returns the wrapper built from the first Context.
        SharedPreferenceWrapper preferenceWrapper = instances.get(name);
        if (preferenceWrapper == null) {
            preferenceWrapper = new SharedPreferenceWrapper(context, name);
            instances.put(name, preferenceWrapper);
        }
        return preferenceWrapper;
    }

    /**
     * Every put goes through this editor, so writes land in the local prefs whatever debugMode is
     * set to.
     */
    final SharedPreferences.Editor edit() {
        return this.prefs.edit();
    }

    /**
     * @see android.content.SharedPreferences#getInt(String, int)
     */
    public int getInt(String key, int defValue) {

        if (PreferenceUtil.debugMode) {
            try {
                return multiProcess.getInt(key, defValue);
            } catch (MPSPException e) {
                this.logException(e);
                return prefs.getInt(key, defValue);
            }
        } else {
            return prefs.getInt(key, defValue);
        }

    }

    /**
     * Writes the value asynchronously on the task executor.
     *
     * @see android.content.SharedPreferences.Editor#putString(String, String)
     */
    public void putString(String key, String value) {
        // The Runnable captures key and value, which the language allows only because they are
        // effectively final. The edit runs later on the executor thread, and apply then persists
        // it to disk asynchronously.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferenceWrapper.this.edit().putString(key, value).apply();
            }
        });
    }

    /**
     * Writes the value asynchronously on the task executor.
     *
     * @see android.content.SharedPreferences.Editor#putInt(String, int)
     */
    public void putInt(String key, int value) {
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                SharedPreferenceWrapper.this.edit().putInt(key, value).apply();

            }
        });
    }

    /**
     * Writes the value asynchronously on the task executor.
     *
     * @see android.content.SharedPreferences.Editor#putLong(String, long)
     */
    public void putLong(String key, long value) {
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                SharedPreferenceWrapper.this.edit().putLong(key, value).apply();

            }
        });
    }

    /**
     * Writes the value asynchronously on the task executor.
     *
     * @see android.content.SharedPreferences.Editor#putBoolean(String, boolean)
     */
    public void putBoolean(String key, boolean value) {
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                SharedPreferenceWrapper.this.edit().putBoolean(key, value).apply();

            }
        });
    }

    /**
     * Shared by every getter's fallback path, so each MPSP failure is logged with the same prefix
     * before the local value is returned.
     */
    final void logException(Exception e) {
        LogUtil.error("MPSP: ", e);
    }

    /**
     * @see android.content.SharedPreferences#getLong(String, long)
     */
    public long getLong(String key, long defValue) {
        if (PreferenceUtil.debugMode) {
            try {
                return multiProcess.getLong(key, defValue);
            } catch (MPSPException e) {
                this.logException(e);
                return prefs.getLong(key, defValue);
            }
        } else {
            return prefs.getLong(key, defValue);
        }
    }

    /**
     * @see android.content.SharedPreferences#getBoolean(String, boolean)
     */
    public boolean getBoolean(String key, boolean defValue) {
        if (PreferenceUtil.debugMode) {
            try {
                return multiProcess.getBoolean(key, defValue);
            } catch (MPSPException e) {
                this.logException(e);
                return prefs.getBoolean(key, defValue);
            }
        } else {
            return prefs.getBoolean(key, defValue);
        }

    }

}
