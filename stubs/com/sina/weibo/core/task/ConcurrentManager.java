// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core.task;

import com.sina.weibo.core.TaskDispatcher;
import com.sina.weibo.core.ThreadPoolTaskExecutor;

/**
 * Runs the SDK's tasks and Runnables on its ThreadPoolTaskExecutor.
 */
public class ConcurrentManager {
    private static final ConcurrentManager INSTANCE = new ConcurrentManager();

    private final TaskDispatcher dispatcher = new ThreadPoolTaskExecutor();

    public static ConcurrentManager getInstance() {
        return INSTANCE;
    }

    public void execute(ExtendedAsyncTask task) {
        dispatcher.execute(task);
    }

    public void execute(Runnable runnable) {
        dispatcher.execute(runnable);
    }
}
