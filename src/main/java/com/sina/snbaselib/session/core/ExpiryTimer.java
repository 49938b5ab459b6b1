/*
 * Wraps a single-thread scheduler that holds at most one pending task. Both methods lock the
 * instance, so schedule's cancel and replace happen as one step.
 */
package com.sina.snbaselib.session.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs one task after a delay; scheduling again or cancel drops the task still waiting.
 */
public class ExpiryTimer {

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> pending;

    public synchronized void schedule(Runnable task, long delayMillis) {
        cancel();
        pending = executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    public synchronized void cancel() {
        if (pending != null) {
            // cancel(false) does not interrupt a task that is already running; it only stops one
            // that has not started.
            pending.cancel(false);
            pending = null;
        }
    }
}
