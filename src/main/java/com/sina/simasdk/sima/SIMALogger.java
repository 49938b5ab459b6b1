/*
 * Chooses the executor for log tasks by a static flag, making its own single-thread executor
 * lazily.
 */
package com.sina.simasdk.sima;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Picks the thread the SDK writes and uploads logs on: a thread of its own, or the app's shared
 * serial AsyncTask executor. Either way one task runs at a time.
 */
public class SIMALogger {

    private static volatile boolean isUseNewThreadPool;
    private static Executor ownExecutor;

    public static void setIsUseNewThreadPool(boolean useNewThreadPool) {
        isUseNewThreadPool = useNewThreadPool;
    }

    public static synchronized Executor getExecutor() {
        if (!isUseNewThreadPool) {
            // By default this is the app-wide serial executor, so log tasks queue behind the app's
            // other AsyncTasks.
            return AsyncTask.SERIAL_EXECUTOR;
        }
        if (ownExecutor == null) {
            // Made once under the class lock and kept even if the flag is later cleared; tasks
            // handed to different executors are not ordered with each other.
            ownExecutor = Executors.newSingleThreadExecutor();
        }
        return ownExecutor;
    }
}
