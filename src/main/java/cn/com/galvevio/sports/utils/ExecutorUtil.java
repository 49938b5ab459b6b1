/*
 * Lazily creates one single-thread ExecutorService and caches it for both getters, so tasks
 * submitted through either getter run one at a time, in order.
 */
package cn.com.galvevio.sports.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ExecutorUtil {
    private static ExecutorService mSingleExecutor;

    public static ExecutorService getSingle() {
        if (mSingleExecutor == null) {
            mSingleExecutor = Executors.newSingleThreadExecutor();
        }
        return mSingleExecutor;
    }

    /**
     * threadFactory is used only if this call creates the executor. Once either getter has run,
     * the cached executor is returned and the factory is ignored.
     */
    public static ExecutorService getSingle(ThreadFactory threadFactory) {
        if (mSingleExecutor == null) {
            mSingleExecutor = Executors.newSingleThreadExecutor(threadFactory);
        }
        return mSingleExecutor;
    }
}
