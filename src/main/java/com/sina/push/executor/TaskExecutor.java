/*
 * Holds one process-wide thread pool, created lazily through a holder class, and passes runnables
 * to it.
 */
package com.sina.push.executor;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor
{
    /**
     * Runs 2 threads, queues up to 5 more tasks, and only then grows toward 10 threads; with all
     * 10 busy and the queue full, the calling thread runs the task itself. Example: with 2 busy
     * and 5 queued, the 8th task starts a third thread.
     */
    ThreadPoolExecutor executor = new ThreadPoolExecutor(2,
        10,
        10,
        TimeUnit.SECONDS,
        new ArrayBlockingQueue<Runnable>(5),
        new DefaultThreadFactory(),
        new ThreadPoolExecutor.CallerRunsPolicy());

    private static class SingletonHolder
    {
        private static final TaskExecutor INSTANCE = new TaskExecutor();
    }
    
    public static synchronized TaskExecutor getInstance()
    {
        return SingletonHolder.INSTANCE;
    }
    
    public void execute(Runnable r)
    {
        executor.execute(r);
    }
    
    private class DefaultThreadFactory implements ThreadFactory
    {

        @Override
        public Thread newThread(Runnable r)
        {
            return new Thread(r);
        }
    }

}
