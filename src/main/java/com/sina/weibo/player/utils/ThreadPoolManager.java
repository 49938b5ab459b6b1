/*
 * Runs SDK work either on a shared cached pool, through execute, or on single-thread executors
 * handed to callers. All threads come from factory, which names them and sets their daemon status.
 */
package com.sina.weibo.player.utils;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The player SDK's threads: a shared pool for short jobs, and single threads for work that must
 * keep its order.
 */
public class ThreadPoolManager {
    /**
     * Cached pool: threads are created as needed with no upper bound and reused when idle. They
     * are named wbplayer-pool-1, wbplayer-pool-2 and so on.
     */
    private static final ExecutorService sShared = Executors.newCachedThreadPool(factory("wbplayer-pool", true));

    private static ThreadFactory factory(final String name, final boolean daemon) {
        // Each factory has its own counter, so each single-thread executor numbers its threads
        // from 1 independently.
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(daemon);
                return t;
            }
        };
    }

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            sShared.execute(runnable);
        }
    }

    public static <P, G, R> void execute(AsyncTask<P, G, R> task, P... params) {
        if (task != null) {
            // Runs the task on the shared pool, in parallel with other work, instead of on
            // AsyncTask's default serial executor.
            task.executeOnExecutor(sShared, params);
        }
    }

    public static ExecutorService newSingleThreadPool(String name) {
        return newSingleThreadPool(name, true);
    }

    public static ExecutorService newSingleThreadPool(String name, boolean daemon) {
        return Executors.newSingleThreadExecutor(factory(name, daemon));
    }
}
