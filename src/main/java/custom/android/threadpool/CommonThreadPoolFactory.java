/*
 * Holds one lazily created, process-wide ScheduledExecutorService whose threads run at minimum
 * priority; shutDownAllPools shuts it down and discards it, so the next getDefaultExecutor builds
 * a fresh one.
 */
package custom.android.threadpool;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * 线程池工厂类
 */
public class CommonThreadPoolFactory {

    private volatile static ScheduledExecutorService threadPoolExecutor;

    public static final ScheduledExecutorService getDefaultExecutor() {
        // Double-checked locking: the volatile field makes a fully built executor visible to other
        // threads, and the second null check inside the lock keeps two racing callers from both
        // creating one.
        if (threadPoolExecutor == null)
            synchronized (CommonThreadPoolFactory.class) {
                if (threadPoolExecutor == null) {
                    ThreadFactory sThreadFactory = new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r);
                            t.setPriority(Thread.MIN_PRIORITY);
                            return t;
                        }
                    };
                    threadPoolExecutor = new CommonThreadPoolExector(sThreadFactory);
                }
            }
        return threadPoolExecutor;
    }

    public static void shutDownAllPools() {
        if (threadPoolExecutor != null) {
            threadPoolExecutor.shutdown();
            threadPoolExecutor = null;
        }
    }
}
