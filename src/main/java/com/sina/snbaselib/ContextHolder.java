/*
 * Process-wide holder for the application Context, a shared Options2 callback and the debug flag,
 * reached through a lazily created singleton. getContext returns null until init has run. Both
 * init and setCallback overwrite the static Config2.debug, so the later call decides its value.
 */
package com.sina.snbaselib;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.snbaselib.options.Options2;
import com.sina.snbaselib.util.Config2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 *
 * Holds the context.
 */
public class ContextHolder {

    private Context appContext;
    private Options2 callback; //共通化配置

    private EmptyHelper empty = new EmptyHelper();
    private AtomicInteger mBindStat = new AtomicInteger(0);

    public static ContextHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first loads this nested class, and class
     * loading makes that creation thread-safe.
     */
    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static ContextHolder INSTANCE = new ContextHolder();
    }

    public void init(@NonNull Context context, boolean isDebug) {
        // Keeping the application context rather than the given one stops the singleton from
        // retaining an Activity.
        this.appContext = context.getApplicationContext();
        if (context instanceof Application) {
            Application application = (Application) context;
        }
        // Handler() with no Looper argument binds to the calling thread's Looper and throws if
        // there is none, so init must be called from a thread with a Looper, such as the main
        // thread.
        new Handler();
        Config2.debug = isDebug;
    }

    public Options2 getCallback() {
        return callback;
    }

    @Nullable
    public Context getContext() {
        return appContext;
    }

    public void setCallback(Options2 optionForCallback, boolean isDebug) {
        this.callback = optionForCallback;
        Config2.debug = isDebug;
    }

    public boolean isDebug() {
        return Config2.debug;
    }

}
