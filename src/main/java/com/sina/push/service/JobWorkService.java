/*
 * Runs queued Intents one at a time on a background thread through the platform JobScheduler work
 * queue. Callers go through enqueueWorkItem, which keeps one JobWorkEnqueuer per component in a
 * static map under sLock and hands each Intent to JobScheduler.enqueue. When the system starts the
 * job, onStartJob launches a WorkDequeueTask that pulls items, passes each Intent to the
 * subclass's onHandleWork and marks it complete. onStopJob and onDestroy cancel the task, and
 * onDestroy also cancels the last enqueued job ID unless a reschedule was requested.
 */
package com.sina.push.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sina.push.utils.PushLog;
import com.sina.push.utils.TraceBroadcaster;

import java.util.HashMap;

public abstract class JobWorkService extends JobService {

    /**
     * The task currently draining the queue; set in onStartJob and reset to null on the main
     * thread when the task finishes or is cancelled.
     */
    private WorkDequeueTask mCurProcessor;

    /**
     * Set by onStopJob so that onDestroy leaves the job scheduled; nothing in this class resets it
     * afterwards.
     */
    private boolean mStoppedForReschedule;

    /**
     * One enqueuer per component, shared by every instance; enqueueWorkItem reaches it only while
     * holding sLock.
     */
    static final HashMap<ComponentName, JobWorkEnqueuer> sClassWorkEnqueuer =
            new HashMap<>();
    static final Object sLock = new Object();
    
    /**
     * Job ID from the most recent enqueueWorkItem call, shared by all instances; zero means
     * nothing has been enqueued, and onDestroy uses it to cancel the job.
     */
    private static int pendingJobId;

    public JobWorkService() {
    }

    /**
     * Enqueue a new unit of work for this service to perform.
     *
     * @param context     The Context in which this is being called.
     * @param cls         The concrete class implementation of the service.
     * @param jobId       A unique job ID for scheduling; must be the same value for all work
     *                    enqueued for the same class.
     * @param work        The Intent describing the work to now be processed.
     */
    public static void enqueueWork(Context context, Class cls, int jobId, Intent work) {
        ComponentName component = new ComponentName(context, cls);
        enqueueWorkItem(context, component, jobId, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() 
    {
    	super.onDestroy();
        
        // cancel(true) may interrupt the worker thread, and the loop also checks isCancelled, so
        // it stops before taking another item.
        if (mCurProcessor != null)
        {
        	mCurProcessor.cancel(true);
        }
        
        // Cancels the pending job by ID, so the scheduler does not run it again under this ID,
        // unless onStopJob asked the system to reschedule it.
        if(pendingJobId != 0 && !mStoppedForReschedule)
		{
			JobScheduler scheduler = (JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);

			if(scheduler != null)
				scheduler.cancel(pendingJobId);
		}
    }

    @Override
    public boolean onStartJob(JobParameters params) 
    {
    	TraceBroadcaster.getInstance(getApplicationContext()).sendTraceLog("JobWorkService onStartJob...");
    	// A fresh task for each start; returning true tells the system the work carries on
    	// asynchronously until the queue is empty or jobFinished is called.
    	mCurProcessor = new WorkDequeueTask(params);
        mCurProcessor.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the system to reschedule the job, and the flag keeps onDestroy from
        // cancelling it.
        mStoppedForReschedule = true;
        if (mCurProcessor != null) {
            mCurProcessor.cancel(true);
        }
        return true;
    }


    public static void enqueueWorkItem(Context context, ComponentName component, int jobId, Intent work) {
    	
        if (work == null) {
            throw new IllegalArgumentException("work must not be null");
        }
        synchronized (sLock) {
            // This is overwritten on every call, so with several components it holds whichever ID
            // was enqueued last.
            pendingJobId = jobId;
            JobWorkEnqueuer we = obtainEnqueuer(context, component, true, jobId);
            // Throws IllegalArgumentException on a mismatch: if a component is first enqueued with
            // ID 5, a later call with 7 fails here.
            we.ensureJobId(jobId);
            we.enqueue(context, work);
        }
    }

    /**
     * This method is invoked on the worker thread with a request to process.
     * Only one Intent is processed at a time, but the processing happens on a
     * worker thread that runs independently from other application logic.
     * So, if this code takes a long time, it will hold up other requests to
     * this service, but it will not hold up anything else.
     */
    protected abstract void onHandleWork(Intent intent);

    /**
     * Called from both completion callbacks of the task, so onDestroy does not try to cancel a
     * task that has already ended.
     */
    void clearWorkTask() {
        mCurProcessor = null;
    }

    /**
     * Returns the cached enqueuer for the component, or creates and stores one on first use; with
     * no cached entry and hasJobId false it throws. Callers must hold sLock because the map is a
     * plain HashMap.
     */
    static JobWorkEnqueuer obtainEnqueuer(Context context, ComponentName cn, boolean hasJobId,
            int jobId) {
        JobWorkEnqueuer we = sClassWorkEnqueuer.get(cn);
        if (we == null) {
            if (!hasJobId) {
                throw new IllegalArgumentException("Can't be here without a job id");
            }
            we = new JobWorkEnqueuer(context, cn, jobId);
            sClassWorkEnqueuer.put(cn, we);
        }
        return we;
    }

    static final class JobWorkEnqueuer {
        private final JobScheduler mJobScheduler;
        private final JobInfo mJobInfo;

        boolean hasJobId;
        
        int jobId;

        JobWorkEnqueuer(Context context, ComponentName cn, int jobId) {
            ensureJobId(jobId);

            JobInfo.Builder b = new JobInfo.Builder(jobId, cn);

            // An override deadline of 0 makes the job due at once, so the system runs it as soon
            // as it can without waiting on other constraints.
            mJobInfo = b.setOverrideDeadline(0).build();
            mJobScheduler =
                    (JobScheduler) context.getApplicationContext().getSystemService(
                            Context.JOB_SCHEDULER_SERVICE);
        }

        /**
         * The first call records the ID; every later call must pass that same ID or it throws.
         */
        void ensureJobId(int jobId) {
            if (!hasJobId) {
                hasJobId = true;
                this.jobId = jobId;
            } else if (this.jobId != jobId) {
                throw new IllegalArgumentException("Given job ID " + jobId
                        + " is different than previous " + this.jobId);
            }
        }

        void enqueue(Context context, Intent work) {
            try
            {
            	TraceBroadcaster.getInstance(context).sendTraceLog("Enqueueing work cmd=" + work.getIntExtra("key.command", 0));
            	// Scheduler failures are caught and only logged, so the caller sees no exception
            	// and the Intent is not queued.
            	mJobScheduler.enqueue(mJobInfo, new JobWorkItem(work));
            }
            catch(Exception e)
            {
            	PushLog.warn("Enqueueing work err:" + e.getMessage());
            	TraceBroadcaster.getInstance(context).sendTraceLog("Enqueueing work err=" + e.getMessage());
            }
        }
        
        
    }

    /**
     * Background task that drains the job's work queue; doInBackground forwards to doWork, and
     * both the finished path and the cancelled path clear the service's reference to it.
     */
    final class WorkDequeueTask extends AsyncTask<Void, Void, Void> {
        private final JobParameters mParams;

        WorkDequeueTask(JobParameters jobParams) {
            mParams = jobParams;
        }
        
        protected Void doWork(Void... params)
        {
        	TraceBroadcaster.getInstance(getApplicationContext()).sendTraceLog("Starting to dequeue work. isCancelled=" + isCancelled());
            // Runs until the task is cancelled, or returns as soon as dequeueWork yields null,
            // which means the queue is empty.
            while (!isCancelled()) 
            {
            	JobWorkItem work = null;
                try {
                	work = mParams.dequeueWork();
                	if (work == null) 
                    {
                        return null;
                    }
                } catch (Exception e) {
                    // A dequeue exception leaves work null, so nothing is processed and the loop
                    // simply tries again.
                    PushLog.error("Exception in JobWorkService:doInBackground mParams.dequeueWork()", e);
                    TraceBroadcaster.getInstance(getApplicationContext()).sendTraceLog("dequeueWork err=" + e.getMessage());
                }

                // An item taken just before cancellation is still processed below; the loop
                // condition then ends the run.
                if (isCancelled()) 
                {
                    PushLog.info("JobService was cancelled with items still in the queue.  Attempting to service all items");
                }

                if(work != null)
                {
                	try 
                	{
                		TraceBroadcaster.getInstance(getApplicationContext()).sendTraceLog("Processing work...");
                		// completeItem runs only if onHandleWork returns normally; an exception
                		// skips completion, is logged, and the loop moves on to the next item.
                		onHandleWork(work.getIntent());
	                    completeItem(mParams, work);
	                    TraceBroadcaster.getInstance(getApplicationContext()).sendTraceLog("Processing work Done");
	                } 
                	catch (Exception e) 
                	{
	                    PushLog.warn("Processing work err=" + e.getMessage());
	                    TraceBroadcaster.getInstance(getApplicationContext()).sendTraceLog("Processing work err=" + e.getMessage());
	                }
                }
            }

            return null;
        }
        
        protected void onWorkDone(Void result) {
        	clearWorkTask();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return doWork(params);
        }

        protected void onCancelled(Void result) {
            onWorkCancelled(result);
        }
        
        protected void onWorkCancelled(Void result) {
            clearWorkTask();
        }

        protected void onPostExecute(Void result) {
            onWorkDone(result);
        }

        final Object lock = new Object();
        // This is used to signal when a work item has been completed.
        private void completeItem(JobParameters params, JobWorkItem item) 
        {
        	PushLog.info("work item completed");
            synchronized (lock) 
            {
            	if (params != null && item != null)
                {
                	try
                	{
                		params.completeWork(item);
                	}
                	catch(Exception e)
                	{
                		PushLog.info(("caller stopped when completeWork, ignore:"+ e.getMessage()));
                		TraceBroadcaster.getInstance(getApplicationContext()).sendTraceLog("completeWork err="+ e.getMessage());	
                		try
                		{
                			// If completeWork throws, the job is ended explicitly with no
                			// reschedule, and any failure from jobFinished is swallowed.
                			if (mParams != null)
                			{
                				PushLog.info("makesure job finished");
                				jobFinished(mParams, false);
                			}
                		}
                		catch(Exception ex)
                		{
                			e.printStackTrace();
                		}
                	}
                }
            }
        }
    }

    
}
