/*
 * Process-wide singleton wrapping a fixed pool of four threads with a bounded queue of 256 tasks;
 * once that queue is full, new tasks are dropped and the executor's state is logged. The executor
 * is created once, under a lock inside getInstance, so execute and clearQueue do nothing before
 * the first getInstance call.
 */
package cn.com.galvevio.sax.mob.download;

import com.sina.snbaselib.log.Logger2;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池，缓存队列容量为 CAPACITY，超出的任务被丢弃
 */
public class ThreadPool {
	
	/**
	 * volatile so the unlocked first null check in getInstance sees a fully published instance.
	 */
	private volatile static ThreadPool INSTANCE ;
	private static ThreadPoolExecutor EXECUTOR;

	
	private static final int CORE_POOL_SIZE = 4; //线程池中的基本线程数（核心线程数）
	private static final int MAX_POOL_SIZE =  4; //最大线程数	
	
	
	/**
	 * 用于存储由execute方法提交的任务阻塞队列
	 */
	private static final int CAPACITY = 256;
	private static final BlockingQueue<Runnable> BLOCKING_QUEUE = new ArrayBlockingQueue<Runnable>(CAPACITY);
	/**
	 * The keep-alive applies only to threads above the core size, and core and max are both four
	 * here.
	 */
	private static final long KEEP_ALIVE_TIME = 3000; //非核心线程的闲置超时时长
	/**
	 * Overrides DiscardPolicy so a rejected task is logged and never run; the caller gets no
	 * exception.
	 */
	private static final RejectedExecutionHandler REJECTED_EXECUTION_HANDLER = new ThreadPoolExecutor.DiscardPolicy() {
		@Override
		public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
			Logger2.error(executor.toString());
		}
	};

	public static ThreadPool getInstance() {
		if (INSTANCE == null) {
			synchronized (ThreadPool.class) {
				if (INSTANCE == null) {
					INSTANCE = new ThreadPool();
					EXECUTOR = new ThreadPoolExecutor(
							CORE_POOL_SIZE, 
							MAX_POOL_SIZE, 
							KEEP_ALIVE_TIME, 
							TimeUnit.MILLISECONDS, 
							BLOCKING_QUEUE, 
							REJECTED_EXECUTION_HANDLER);
				}
			}
		}
		return INSTANCE;
	}
	
	
	
    /**
     * Drops queued tasks that have not started; tasks already running keep going.
     */
    public void clearQueue() {
        if (EXECUTOR==null){
            return;
        }
        BlockingQueue<Runnable> queue = EXECUTOR.getQueue();
        if (queue != null) {
            if(!queue.isEmpty()){
                queue.clear();
            }
        }
    }
    
    
	public void execute(Runnable command) {
		if (null != command && EXECUTOR != null) {
			EXECUTOR.execute(command);
		}
	}


}
