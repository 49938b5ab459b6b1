// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core.task;

import java.util.concurrent.Executor;

/**
 * The SDK's background task: the framework's ExtendedAsyncTask, started on a given executor.
 */
public abstract class ExtendedAsyncTask<Params, Progress, Result>
        extends com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask<Params, Progress, Result> {

    public void execute(Executor executor) {
        executeOnExecutor(executor);
    }
}
