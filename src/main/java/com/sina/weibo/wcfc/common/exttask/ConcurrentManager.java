/*
 * Routes work to one lazily built pool per Business value, creating pools through
 * ThreadPoolFactory and keeping them in an EnumMap guarded by the instance lock. Plain Runnables
 * are wrapped in PriorityRunnable before queueing. ExtendedAsyncTasks go through
 * executeOnExecutor, so their onPreExecute runs on the caller before the pool sees them. Pause and
 * resume act either on one pool, creating it if needed, or on every pool made so far.
 */
package com.sina.weibo.wcfc.common.exttask;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Entry point of the task framework: runs Runnables and ExtendedAsyncTasks on one thread pool per
 * business type (HIGH_IO when none is given). Pools are made on first use and can be paused and
 * resumed.
 */
public class ConcurrentManager {
    private static final AsyncUtils.Business DEFAULT_BUSINESS = AsyncUtils.Business.HIGH_IO;

    /**
     * Holds at most one pool per Business. Only getPool fills it, and the pause-all and resume-all
     * loops read it under the same lock.
     */
    private final Map<AsyncUtils.Business, ExtendedThreadPoolExecutor> mPools =
            new EnumMap<AsyncUtils.Business, ExtendedThreadPoolExecutor>(AsyncUtils.Business.class);

    private ConcurrentManager() {
    }

    /**
     * The instance is built when getInsance first touches this class, and class initialization
     * makes that happen once even across threads.
     */
    private static class Holder {
        private static final ConcurrentManager INSTANCE = new ConcurrentManager();
    }

    public static ConcurrentManager getInsance() {
        return Holder.INSTANCE;
    }

    /**
     * Synchronized so that two threads asking for the same Business on first use share one pool
     * rather than making two. A null business is treated as HIGH_IO, so execute(r, null) and
     * execute(r) reach the same pool.
     */
    private synchronized ExtendedThreadPoolExecutor getPool(AsyncUtils.Business business) {
        business = business == null ? DEFAULT_BUSINESS : business;
        ExtendedThreadPoolExecutor pool = mPools.get(business);
        if (pool == null) {
            pool = ThreadPoolFactory.getInstance().createThreadPollInstance(business);
            mPools.put(business, pool);
        }
        return pool;
    }

    public void execute(Runnable runnable) {
        execute(runnable, DEFAULT_BUSINESS);
    }

    public void execute(Runnable runnable, AsyncUtils.Business business) {
        // The pools queue by priority, so plain Runnables are wrapped to be comparable.
        Runnable r = runnable instanceof PriorityRunnable ? runnable : new PriorityRunnable(runnable);
        getPool(business).execute(r);
    }

    public <Params, Progress, Result> void execute(ExtendedAsyncTask<Params, Progress, Result> task) {
        execute(task, DEFAULT_BUSINESS);
    }

    public <Params, Progress, Result> void execute(ExtendedAsyncTask<Params, Progress, Result> task,
            AsyncUtils.Business business) {
        task.executeOnExecutor(getPool(business));
    }

    /**
     * tag names the task for the caller's own bookkeeping; it does not change how the task runs.
     */
    public <Params, Progress, Result> void execute(ExtendedAsyncTask<Params, Progress, Result> task,
            AsyncUtils.Business business, String tag) {
        execute(task, business);
    }

    /**
     * Starts the task after the delay. onPreExecute runs at once on the calling thread.
     */
    public <Params, Progress, Result> void schedule(ExtendedAsyncTask<Params, Progress, Result> task,
            final long delay, final TimeUnit unit, AsyncUtils.Business business, String tag) {
        // The pool is fetched up front. The anonymous Executor then hands the task's future to
        // pool.schedule with the delay instead of running it, and executeOnExecutor calls it right
        // after onPreExecute.
        final ExtendedThreadPoolExecutor pool = getPool(business);
        task.executeOnExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                pool.schedule(command, delay, unit);
            }
        });
    }

    /**
     * Makes the pool if none exists yet, so a pool can be paused before any work reaches it.
     */
    public void pauseThreadPool(AsyncUtils.Business business) {
        getPool(business).pauseExecutorService();
    }

    public void resumeThreadPool(AsyncUtils.Business business) {
        getPool(business).resumeExecutorService();
    }

    /**
     * Only pools already in the map are paused; a pool that getPool makes afterwards starts
     * unpaused.
     */
    public synchronized void pauseAllThreadPool() {
        for (ExtendedThreadPoolExecutor pool : mPools.values()) {
            pool.pauseExecutorService();
        }
    }

    public synchronized void resumeAllThreadPool() {
        for (ExtendedThreadPoolExecutor pool : mPools.values()) {
            pool.resumeExecutorService();
        }
    }
}
