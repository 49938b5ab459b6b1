/*
 * Wraps a Runnable with a numeric priority so a PriorityBlockingQueue can order it: MAX maps to 1,
 * NORM to 5 and MIN to 10. compareTo ranks the smaller number first, so the queue hands out
 * higher-priority work earlier. Comparison also reads the mPriority of
 * ExtendedAsyncTask.WorkerFutureTask, letting both kinds share one queue.
 */
package com.sina.weibo.wcfc.common.exttask;

/**
 * 具有优先级的Runnable对象。
 * Runnable included priority property.
 */

public class PriorityRunnable implements Runnable, Comparable<Object> {

	public int mPriority = 5;
	private Runnable r;

    /**
     * 默认优先级为AsyncUtils.Priority.NORM_PRIORITY.
     * @param r 要执行的任务
     */
	public PriorityRunnable(Runnable r) {
		this.r = r;
	}

    /**
     * 
     * @param r 要执行的任务
     * @param priority 任务的优先级,为null时取默认值AsyncUtils.Priority.NORM_PRIORITY。
     */
	public PriorityRunnable(Runnable r, AsyncUtils.Priority priority) {
		this.r = r;
        // A null priority falls back to NORM, which matches the field's starting value of 5.
        priority = priority == null ? AsyncUtils.Priority.NORM_PRIORITY : priority;
		switch (priority) {
		case MAX_PRIORITY:
			mPriority = 1;
			break;
		case NORM_PRIORITY:
			mPriority = 5;
			break;
		case MIN_PRIORITY:
			mPriority = 10;
			break;
		}
	}

	@Override
	public void run() {
		r.run();
	}

	@Override
	public int compareTo(Object o) {
		// Any other type compares as equal, e.g. a priority of 1 against a plain Runnable gives 0,
		// so its place in the queue is not ordered.
		if (o instanceof ExtendedAsyncTask.WorkerFutureTask) {
			if (mPriority < ((ExtendedAsyncTask.WorkerFutureTask) o).mPriority) {
				return -1;
			} else if (mPriority > ((ExtendedAsyncTask.WorkerFutureTask) o).mPriority) {
				return 1;
			} else {
				return 0;
			}
		} else if (o instanceof PriorityRunnable) {
			if (mPriority < ((PriorityRunnable) o).mPriority) {
				return -1;
			} else if (mPriority > ((PriorityRunnable) o).mPriority) {
				return 1;
			} else {
				return 0;
			}
		} else
			return 0;

	}

	public int getmPriority() {
		return mPriority;
	}

    public void setmPriority(AsyncUtils.Priority priority) {
        priority = priority == null ? AsyncUtils.Priority.NORM_PRIORITY : priority;
        switch (priority) {
        case MAX_PRIORITY:
            mPriority = 1;
            break;
        case NORM_PRIORITY:
            mPriority = 5;
            break;
        case MIN_PRIORITY:
            mPriority = 10;
            break;
        }
    }
}
