/*
 * Runs tasks on the shared thread pool, so they run in parallel rather than on AsyncTask's default
 * serial executor.
 */
package cn.com.galvevio.sax.mob.common;

import android.os.AsyncTask;

import cn.com.galvevio.sax.mob.common.util.SaxLog;

/**
 * 在线程池上执行AsyncTask, 执行失败时只记日志
 */
public class AsyncTasks {

    @SafeVarargs
    public static <P> void safeExecuteOnExecutor(AsyncTask<P, ?, ?> task, P... params) {
        if (task == null) {
            return;
        }
        try {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } catch (IllegalStateException | java.util.concurrent.RejectedExecutionException e) {
            SaxLog.e("execute task", e);
        }
    }
}
