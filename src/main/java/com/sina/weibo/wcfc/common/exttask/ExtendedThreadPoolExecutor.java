/*
 * Runs pooled tasks on threads named by business type, lets callers pause and resume the pool,
 * schedules one-shot and repeating submissions, and keeps timing statistics. Scheduling goes
 * through one static HandlerThread shared by every instance. Each schedule call binds a fresh
 * Handler to it, and that Handler's delayed message submits the command to this pool through
 * execute. Pausing works through the PauseAndResumeLock, which each worker consults in
 * beforeExecute and which the repeating scheduler polls before reposting. Statistics live in one
 * AsyncTaskDataRecord that the synchronized methods replace or update.
 */
package com.sina.weibo.wcfc.common.exttask;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 扩展后的ThreadPoolExecutor，
 * 1、添加了线程信息。
 * 2、扩展功能：暂停/恢复线程池运行，定时调度
 *
 */
class ExtendedThreadPoolExecutor extends ThreadPoolExecutor {

	private PauseAndResumeLock cont;
    private static final String LOG_TAG = "ThreadAsyncTask";
    private AsyncTaskDataRecord mPoolRecord = new AsyncTaskDataRecord();
    /**
     * Static, so it guards the start of the shared handler thread across all pools; compareAndSet
     * lets only the first scheduling call start it, since starting a Thread twice throws.
     */
    private static AtomicBoolean mScheduleStarted = new AtomicBoolean(false);
    public final static HandlerThread scheduleHandlerThread = new HandlerThread(
            "asyntask schedule handler");
    private final ThreadFactory mThreadFactory;
    private final ThreadGroup mThreadGroup;

    private AsyncUtils.Business mThreadPoolType = AsyncUtils.Business.HIGH_IO;

	public ExtendedThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, AsyncUtils.Business mThreadPoolType) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        this.mThreadPoolType = mThreadPoolType;
		cont = new PauseAndResumeLock();
        // Threads are named from the business constant plus a counter starting at 1, e.g. a CPU
        // pool yields CPU#1, CPU#2 in creation order.
        mThreadGroup = new ThreadGroup("Group # " + mThreadPoolType.name());
        mThreadFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(mThreadGroup, r, mThreadPoolType.name() + "#"
                        + mCount.getAndIncrement());
            }
        };
        setThreadFactory(mThreadFactory);
	}
    public ExtendedThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
            long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        cont = new PauseAndResumeLock();
        // Without a business type, the names use the fixed word other with no separator (other1,
        // other2), and mThreadPoolType keeps its HIGH_IO default.
        mThreadGroup = new ThreadGroup("Group # " + "other");
        mThreadFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(mThreadGroup, r, "other"
                        + mCount.getAndIncrement());
            }
        };
        setThreadFactory(mThreadFactory);
    }
    
    public void pauseExecutorService()
    {
    	cont.pause();
    }
    public void resumeExecutorService()
    {
    	cont.resume();
    }
    public boolean isPaused()
    {
    	return cont.isPaused();
    }
    
    /**
     * 定时(每period个时间单位)调用command.
     * 
     * @param command schedule command
     * @param initialDelay 延时多长时间执行command
     * @param period 执行command的频率
     * @param unit initialDelay和period的时间单位
     */
    public void scheduleAtFixedRate(final Runnable command, long initialDelay, final long period, final TimeUnit unit)
    {
        if (mScheduleStarted.compareAndSet(false, true)) {
            scheduleHandlerThread.start();
        }
        // getLooper waits until the started thread has its looper ready, so the handler can be
        // bound right after start.
        Handler scheduleHandler = new Handler(scheduleHandlerThread.getLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                execute(command);
                super.handleMessage(msg);
                //暂停线程池时停在这个位置了。
                while (cont.isPaused()) {}
                // The next run is posted after this submission, so the period counts from
                // submission, not from the command finishing, and time spent paused adds to the
                // gap.
                sendEmptyMessageDelayed(0, unit.toMillis(period));
            }
        };
        scheduleHandler.sendEmptyMessageDelayed(0, unit.toMillis(initialDelay));
    }
    
    /**
     * 延时initialDelay后，调用command.
     * 
     * @param command schedule command
     * @param initialDelay 延时多长时间执行command
     * @param unit initialDelay的时间单位
     */
	public void schedule(final Runnable command, long initialDelay, final TimeUnit unit) 
	{
        if (mScheduleStarted.compareAndSet(false, true)) {
            scheduleHandlerThread.start();
        }
		Handler scheduleHandler = new Handler(
				scheduleHandlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Failures from execute are swallowed, so a one-shot command can be dropped with
				// no sign.
				try {
					execute(command);
				} catch (Exception e) {
				}
				super.handleMessage(msg);
			}

		};
		scheduleHandler.sendEmptyMessageDelayed(0, unit.toMillis(initialDelay));
	}
    
    @Override
	protected void beforeExecute(Thread t, Runnable r)
	{
		 // Every worker passes the pause lock before each task; if interrupted there, the trace is
		 // printed and the task still runs.
		 try {
			cont.checkIn();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		 super.beforeExecute(t, r);
	}

    protected synchronized void printState()
    {
    }

    /**
     * 初始化线程池统计数据
     */
    public synchronized void initThreadPoolData()
    {
        mPoolRecord = new AsyncTaskDataRecord();
    }

    /**
     * id is the task's start time in milliseconds. With id 1000 and a current time of 1250, the
     * task time is 250, max and min widen to include it, the total grows by 250, and the resume
     * time becomes now minus the earliest start seen. Synchronized so concurrent workers and
     * initThreadPoolData do not interleave on the record.
     */
    public synchronized void configAfterRunnable(long id) {

        if (id < mPoolRecord.getThreadPoolStartTime()) {
            mPoolRecord.setThreadPoolStartTime(id);
        }

        long ms =System.currentTimeMillis() -id;

        mPoolRecord.setTaskExecuteTime(ms);

        if (ms > mPoolRecord.getMaxExecuteTime()) {
            mPoolRecord.setMaxExecuteTime(ms);
        }

        if (ms < mPoolRecord.getMinExecuteTime()) {
            mPoolRecord.setMinExecuteTime(ms);
        }

        mPoolRecord.setTotalResumeTime(System.currentTimeMillis() - mPoolRecord.getThreadPoolStartTime());
        mPoolRecord.setTotalExecuteTime(mPoolRecord.getTotalExecuteTime() + ms);
    }

    public AsyncUtils.Business getmThreadPoolType() {
        return mThreadPoolType;
    }
}
