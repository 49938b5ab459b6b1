/*
 * A process-wide thread pool, reached through a lazily created singleton, that runs background
 * work such as the connection shutdown.
 */
package app.push.executor;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
	/**
	 * The pool keeps two core threads and grows to ten only after five tasks fill the queue; extra
	 * idle threads end after ten seconds. When the queue is full and all ten threads are busy,
	 * CallerRunsPolicy runs the task on the submitting thread.
	 */
	ThreadPoolExecutor executor = new ThreadPoolExecutor(
			2,
			10,
			10,
			TimeUnit.SECONDS,
			new ArrayBlockingQueue<Runnable>(5),
			new DefaultThreadFactory(),
			new ThreadPoolExecutor.CallerRunsPolicy());

	private class DefaultThreadFactory implements ThreadFactory {

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r);
		}
	}

	private static class SingletonHolder {
		private static final TaskExecutor instance = new TaskExecutor();
	}

	/**
	 * The holder class is loaded on the first call, which creates the single instance then.
	 */
	public static synchronized TaskExecutor getInstance() {
		return SingletonHolder.instance;
	}

	public void execute(Runnable command) {
		executor.execute(command);
	}
}
