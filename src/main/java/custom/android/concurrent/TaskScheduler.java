/*
 * Hands out the shared executor of CommonThreadPoolFactory, so scheduled tasks use its threads
 * instead of a pool of their own.
 */
package custom.android.concurrent;

import java.util.concurrent.ScheduledExecutorService;

import custom.android.threadpool.CommonThreadPoolFactory;

/**
 * Scheduling of delayed and repeating work on the app's shared pool.
 */
public class TaskScheduler {

    public static ScheduledExecutorService getInstance() {
        return CommonThreadPoolFactory.getDefaultExecutor();
    }
}
