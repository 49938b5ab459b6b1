/*
 * Builds a new executor on each call, from a lazily created singleton, sizing it by business type;
 * every pool queues work in a PriorityBlockingQueue so PriorityRunnable order applies.
 */
package com.sina.weibo.wcfc.common.exttask;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 此类用于创建ExtendedThreadPoolExecutor，创建线程池的工厂类。
 *
 */
class ThreadPoolFactory {

	private static int cpuNum = 2;
	public static int LOW_IO_CORE_NUM = 10;

	public static ThreadPoolFactory getInstance() {
		// Refreshed on every getInstance call, so pools made afterward use the current processor
		// count; before any call it is 2.
		cpuNum = Runtime.getRuntime().availableProcessors();
		return ThreadPoolFactoryHolder.instance;
	}

	private static class ThreadPoolFactoryHolder {
		private static final ThreadPoolFactory instance = new ThreadPoolFactory();
	}

	public ExtendedThreadPoolExecutor createThreadPollInstance(AsyncUtils.Business mBusiness) {
        // A null business is built as a HIGH_IO pool.
        mBusiness = mBusiness == null ? AsyncUtils.Business.HIGH_IO : mBusiness;
		ExtendedThreadPoolExecutor mPoolExecutor = null;
		switch (mBusiness) {
		case CPU:
			// One thread more than the processors, e.g. 4 processors give 5 fixed threads.
			mPoolExecutor = new ExtendedThreadPoolExecutor(cpuNum + 1,
					cpuNum + 1, 0, TimeUnit.MILLISECONDS,
					new PriorityBlockingQueue<Runnable>(), mBusiness);
			break;
		case HIGH_IO:
			mPoolExecutor = new ExtendedThreadPoolExecutor(5, 5, 0,
					TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(),
					mBusiness);
			break;
		case LOW_IO:
			mPoolExecutor = new ExtendedThreadPoolExecutor(LOW_IO_CORE_NUM, 10,
					60, TimeUnit.SECONDS,
					new PriorityBlockingQueue<Runnable>(10), mBusiness);
			mPoolExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
			Reflection reflection = new Reflection();
            try {
                // Lets idle core threads end after the 60-second keep-alive;
                // Reflection.invokeMethod prints and swallows its own failures, returning null.
                reflection.invokeMethod(mPoolExecutor, "allowCoreThreadTimeOut",
                        new Class<?>[] { boolean.class }, new Object[] { true });
            } catch (Exception e) {
                e.printStackTrace();
            }
			break;
		default:
			mPoolExecutor = new ExtendedThreadPoolExecutor(5, 5, 0,
					TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(),
					mBusiness);
			break;
		}
		return mPoolExecutor;
	}

}
