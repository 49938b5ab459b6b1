/*
 * Enums that pick the pool a task runs in and the place it takes in that pool's queue.
 */
package com.sina.weibo.wcfc.common.exttask;

/**
 * Kinds of thread pool and task priorities of the task framework.
 */
public class AsyncUtils {

    /**
     * The thread pool a task runs in: CPU-bound work, short I/O (HIGH_IO) or long, droppable
     * I/O (LOW_IO).
     */
    public enum Business {
        CPU, HIGH_IO, LOW_IO
    }

    /**
     * WorkerFutureTask turns these into 1, 5 and 10, and the smaller number leaves the queue
     * first.
     */
    public enum Priority {
        MAX_PRIORITY, NORM_PRIORITY, MIN_PRIORITY
    }
}
