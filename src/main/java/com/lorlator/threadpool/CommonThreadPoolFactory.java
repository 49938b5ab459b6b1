package com.lorlator.threadpool;

/**
 * The match module's name for the shared thread pool: getDefaultExecutor / shutDownAllPools of
 * custom.android.threadpool.CommonThreadPoolFactory.
 */
public class CommonThreadPoolFactory extends custom.android.threadpool.CommonThreadPoolFactory {
}
