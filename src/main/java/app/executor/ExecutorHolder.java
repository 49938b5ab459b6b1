/*
 * Lazily creates one shared scheduled executor with minimum-priority threads; shutdown stops it
 * and clears the slot so a later getInstance builds a fresh pool.
 */
package app.executor;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class ExecutorHolder {
    /**
     * Volatile so the unlocked null check sees a fully constructed executor published by another
     * thread.
     */
    private volatile static ScheduledExecutorService instance;

    public static ScheduledExecutorService getInstance() {
        if (instance == null) {
            synchronized (ExecutorHolder.class) {
                if (instance == null) {
                    ThreadFactory mThreadFactory = new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r);
                            thread.setPriority(Thread.MIN_PRIORITY);
                            return thread;
                        }
                    };
                    instance = new CappedScheduledExecutor(mThreadFactory);
                }
            }
        }
        return instance;
    }

    public static void shutdown() {
        if (instance != null) {
            instance.shutdown();
            // Clearing the field makes the next getInstance create a new executor rather than
            // return one that already refuses tasks.
            instance = null;
        }
    }
}
