/*
 * Wraps a Callable worker in a priority-comparable FutureTask. The worker runs doInBackground with
 * mParams and posts its result to a main-looper Handler, which calls finish and so onPostExecute
 * or onCancelled. mTaskInvoked makes the result post once: by the worker when it ran, or by the
 * future's done() with null when the task was cancelled before starting. mStatus moves from
 * PENDING to RUNNING in executeOnExecutor, and to FINISHED only on the main thread. Parameters and
 * priority are set through setmParams and setmPriority before starting, since executeOnExecutor
 * takes no arguments.
 */
package com.sina.weibo.wcfc.common.exttask;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Background task run by ConcurrentManager on one of its pools, with AsyncTask's life cycle:
 * onPreExecute on the thread that starts it, doInBackground on a pool thread, onProgressUpdate and
 * onPostExecute (or onCancelled) on the main thread. Tasks with a higher priority leave the pool's
 * queue first.
 */
public abstract class ExtendedAsyncTask<Params, Progress, Result> {
    private static final int MESSAGE_POST_RESULT = 1;
    private static final int MESSAGE_POST_PROGRESS = 2;

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    /**
     * Created on first use under the class lock and shared by every task.
     */
    private static InternalHandler sHandler;

    private final Callable<Result> mWorker;
    private final WorkerFutureTask<Result> mFuture;
    private volatile Status mStatus = Status.PENDING;
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();
    /**
     * Passed as-is to doInBackground, and stays null unless setmParams was called.
     */
    protected Params[] mParams;

    public ExtendedAsyncTask() {
        mWorker = new Callable<Result>() {
            @Override
            public Result call() throws Exception {
                // Set before doInBackground so that done() will not post a second result once the
                // worker has started.
                mTaskInvoked.set(true);
                Result result = doInBackground(mParams);
                // postResult returns its argument, so the future's value is the same result that
                // was sent to the main thread.
                return postResult(result);
            }
        };
        mFuture = new WorkerFutureTask<Result>(mWorker) {
            @Override
            protected void done() {
                try {
                    postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    postResultIfNotInvoked(null);
                } catch (ExecutionException e) {
                    // An exception from doInBackground is rethrown, wrapped, on the thread that
                    // ran the future, and no result is posted for it.
                    throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    postResultIfNotInvoked(null);
                }
            }
        };
    }

    private static Handler getHandler() {
        synchronized (ExtendedAsyncTask.class) {
            if (sHandler == null) {
                sHandler = new InternalHandler();
            }
            return sHandler;
        }
    }

    public void setmParams(Params[] params) {
        mParams = params;
    }

    public void setmPriority(AsyncUtils.Priority priority) {
        mFuture.setmPriority(priority);
    }

    WorkerFutureTask<Result> getFutureTask() {
        return mFuture;
    }

    public final Status getStatus() {
        return mStatus;
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * The flag is set before the future is cancelled. A result already on its way to the main
     * thread therefore still goes to onCancelled, and later publishProgress calls are dropped. The
     * call returns false when the future had already completed.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    /**
     * Blocks the calling thread until doInBackground returns, and throws CancellationException if
     * the task was cancelled.
     */
    public final Result get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }

    public final Result get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return mFuture.get(timeout, unit);
    }

    /**
     * Starts the task on the given executor. A task runs once: starting it again throws
     * IllegalStateException.
     */
    public final ExtendedAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec) {
        // Any status other than PENDING is rejected, so a task object cannot be reused; make a new
        // one per run.
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                default:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }
        // RUNNING is set before onPreExecute, and the future is queued only after onPreExecute
        // returns, so onPreExecute always finishes before doInBackground can start.
        mStatus = Status.RUNNING;
        onPreExecute();
        exec.execute(mFuture);
        return this;
    }

    protected final void publishProgress(Progress... values) {
        // Progress published after cancel is dropped here; progress already posted still reaches
        // onProgressUpdate.
        if (!isCancelled()) {
            getHandler().obtainMessage(MESSAGE_POST_PROGRESS, new TaskResult<Progress>(this, values)).sendToTarget();
        }
    }

    private void postResultIfNotInvoked(Result result) {
        if (!mTaskInvoked.get()) {
            postResult(result);
        }
    }

    @SuppressWarnings("unchecked")
    private Result postResult(Result result) {
        // The result is wrapped as a one-element array, and the handler reads mData[0] back out.
        getHandler().obtainMessage(MESSAGE_POST_RESULT, new TaskResult<Result>(this, result)).sendToTarget();
        return result;
    }

    /**
     * Runs on the main thread from the handler, and the cancelled flag is read now, not when
     * doInBackground ended.
     */
    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        mStatus = Status.FINISHED;
    }

    /**
     * The future a pool queues for a task; ordered by priority against other tasks and
     * PriorityRunnables (a smaller number runs first).
     */
    public static class WorkerFutureTask<V> extends FutureTask<V> implements Comparable<Object> {
        /**
         * The default of 5 matches NORM_PRIORITY, so a task never given a priority sorts with
         * normal ones.
         */
        public int mPriority = 5;

        public WorkerFutureTask(Callable<V> callable) {
            super(callable);
        }

        public void setmPriority(AsyncUtils.Priority priority) {
            priority = priority == null ? AsyncUtils.Priority.NORM_PRIORITY : priority;
            switch (priority) {
                case MAX_PRIORITY:
                    mPriority = 1;
                    break;
                case MIN_PRIORITY:
                    mPriority = 10;
                    break;
                case NORM_PRIORITY:
                default:
                    mPriority = 5;
                    break;
            }
        }

        /**
         * Compares numbers only: MAX (1) against NORM (5) gives -1, so the MAX task is taken
         * first. Equal priorities, or any other kind of object, give 0.
         */
        @Override
        public int compareTo(Object o) {
            int other;
            if (o instanceof WorkerFutureTask) {
                other = ((WorkerFutureTask) o).mPriority;
            } else if (o instanceof PriorityRunnable) {
                other = ((PriorityRunnable) o).mPriority;
            } else {
                return 0;
            }
            return mPriority < other ? -1 : (mPriority > other ? 1 : 0);
        }
    }

    private static class TaskResult<Data> {
        final ExtendedAsyncTask mTask;
        final Data[] mData;

        TaskResult(ExtendedAsyncTask task, Data... data) {
            mTask = task;
            mData = data;
        }
    }

    /**
     * Bound to the main looper, so finish and onProgressUpdate run on the main thread whatever
     * thread sent the message.
     */
    private static class InternalHandler extends Handler {
        InternalHandler() {
            super(Looper.getMainLooper());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            TaskResult<?> result = (TaskResult<?>) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    result.mTask.finish(result.mData[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.mTask.onProgressUpdate(result.mData);
                    break;
                default:
                    break;
            }
        }
    }
}
