// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core;

import com.sina.weibo.core.task.ExtendedAsyncTask;

public interface TaskDispatcher {
    void execute(ExtendedAsyncTask task);

    void execute(Runnable runnable);
}
