/*
 * Runs ExtendedAsyncTask instances and plain Runnables on one thread pool sized from the CPU
 * count. For example, 4 processors give 5 core threads and a configured maximum of 9.
 */
package com.sina.weibo.core;

import com.sina.weibo.core.task.ExtendedAsyncTask;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolTaskExecutor implements TaskDispatcher {

    private static final Comparator<Runnable> QUEUE_COMPARATOR;
    private static final int CPU_COUNT;
    private static final int MIN_QUEUE_CAPACITY = 1;
    private static final int QUEUE_CAPACITY = 5;
    private static final int CORE_POOL_SIZE;
    private static final int MAX_POOL_SIZE;

    static {
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = CPU_COUNT + 1;
        MAX_POOL_SIZE = 1 + CPU_COUNT * 2;
        // The comparator ranks every pair as equal, so the priority queue imposes no ordering
        // among waiting tasks.
        QUEUE_COMPARATOR = new Comparator() {
            public int compare(Object o, Object o1) {
                return compareRunnables((Runnable) o, (Runnable) o1);
            }

            public int compareRunnables(Runnable runnable, Runnable runnable1) {
                return 0;
            }
        };
    }

    private ThreadPoolExecutor executor;

    public ThreadPoolTaskExecutor() {
        if (executor == null) {
            // Threads beyond the core count end after one idle second. The 5 is the priority
            // queue's initial capacity, and that queue grows without a bound.
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1L, TimeUnit.SECONDS, new PriorityBlockingQueue(QUEUE_CAPACITY, QUEUE_COMPARATOR));
        }
    }

    @Override
    public void execute(ExtendedAsyncTask task) {
        // The task hands itself to this pool through its own execute, keeping its usual callbacks.
        task.execute(executor);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
