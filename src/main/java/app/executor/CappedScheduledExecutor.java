/*
 * Provides a scheduled thread pool sized from the processor count, with a one-second keep-alive
 * and a rejection handler that does nothing. The size values are computed once in the static block
 * before any instance exists, and each constructor call applies them.
 */
package app.executor;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 矫正一下定时任务的线程池
 */
public class CappedScheduledExecutor extends ScheduledThreadPoolExecutor {
    private static final int corePoolSize;
    private static final int maxPoolSize;
    private static final RejectedExecutionHandler discardHandler;

    static {
        int cpuCount = RuntimeStats.processorCount;
        // With 4 processors the pool starts with 5 core threads and allows up to 9.
        corePoolSize = cpuCount + 1;
        maxPoolSize = cpuCount * 2 + 1;
        // Rejected tasks are silently dropped
        discardHandler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            }
        };
    }

    public CappedScheduledExecutor(ThreadFactory threadFactory) {
        // Passing the handler here means a rejected submission, such as one made after shutdown,
        // returns to the caller without an exception.
        super(corePoolSize, threadFactory, discardHandler);
        super.setKeepAliveTime(1, TimeUnit.SECONDS);
        super.setMaximumPoolSize(maxPoolSize);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
    }

    @Override
    protected void terminated() {
        super.terminated();
    }
}
