/*
 * Wraps a SharedPreferences file with cached per-file instances, direct reads and background
 * writes. getInstance keeps one object per name and mode pair, so repeated calls share the same
 * preferences and the same thread pool. The put methods hand each commit to that pool and return
 * at once, so a read right after a put may still see the old value.
 */
package com.sina.weibo.unifypushsdk;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PushPreferences {

    private Context context;
    private String name;
    private SharedPreferences preferences;
    private ThreadPoolExecutor executor;

    /**
     * Keyed by file name and mode. removeEldestEntry is not overridden, so nothing is evicted and
     * each instance stays cached for the life of the process.
     */
    private static final Map<Pair<String, Integer>, PushPreferences> INSTANCES = Collections.synchronizedMap(new LinkedHashMap<Pair<String, Integer>, PushPreferences>(5, 0.75f, true));

    private PushPreferences(Context context, String name, int mode) {
        // The cached instance keeps this context, so an Activity or Service is replaced by its
        // application context; other contexts are kept as given.
        if (context instanceof Activity || context instanceof Service) {
            context = context.getApplicationContext();
        }
        this.context = context;
        this.name = name;
        preferences = this.context.getSharedPreferences(name, mode);

        // The pool has two core threads, at most ten, and a queue of five tasks, and extra idle
        // threads end after 10 seconds. When ten threads are busy and the queue is full,
        // CallerRunsPolicy runs the commit on the calling thread, which then blocks.
        executor = new ThreadPoolExecutor(2, 10, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(5), new PreferenceThreadFactory(), new ThreadPoolExecutor.CallerRunsPolicy());
    }

    /**
     * Synchronized so two callers cannot create two instances for one key. The context of the
     * first call is the one kept for that key.
     */
    public static synchronized PushPreferences getInstance(Context context, String name, int mode) {
        PushPreferences preferences = INSTANCES.get(Pair.create(name, mode));
        if (preferences == null) {
            preferences = new PushPreferences(context, name, mode);
            INSTANCES.put(Pair.create(name, mode), preferences);
        }

        return preferences;
    }

    private static String getPreferencesName(Context context) {
        // No separator is added, so package "com.example.app" gives
        // "com.example.appunifypush_preferences".
        return context.getPackageName() + "unifypush_preferences";
    }

    public String getName() {
        return name;
    }

    public SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static PushPreferences getDefaultInstance(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        return getInstance(context, getPreferencesName(context), 0);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public float getFloat(final String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public void putString2(final String key, final String value) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Each put commits by itself on a pool thread. Tasks may finish in any order, so
                // two puts to the same key need not land in call order.
                getEditor().putString(key, value).commit();
            }
        });
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putInt2(final String key, final int value) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getEditor().putInt(key, value).commit();
            }
        });
    }

    public void putLong2(final String key, final long value) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getEditor().putLong(key, value).commit();
            }
        });
    }

    public void putFloat2(final String key, final float value) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getEditor().putFloat(key, value).commit();
            }
        });
    }

    public void putBoolean3(final String key, final boolean value) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getEditor().putBoolean(key, value).commit();
            }
        });
    }

    class PreferenceThreadFactory implements ThreadFactory {

        private PreferenceThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable r) {
            // Plain threads with default names and priority.
            return new Thread(r);
        }
    }

}
