/*
 * Scheduled pool whose core size is twice RunTimeConstant.CURRENT_PROCESSOR_COUNT with a floor of
 * 2: a count of 4 gives 8 threads, a count of 0 gives 2.
 */
package custom.android.threadpool;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * The app's shared pool for network and disk work: two core threads per processor.
 */
class CommonThreadPoolExector extends ScheduledThreadPoolExecutor {

    CommonThreadPoolExector(ThreadFactory threadFactory) {
        super(Math.max(2, RunTimeConstant.CURRENT_PROCESSOR_COUNT * 2), threadFactory);
    }
}
