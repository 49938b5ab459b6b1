/*
 * Runs at most one ad cache fetch at a time: each fetchAdForUrl call cancels the previous task,
 * builds a new one from the factory with a fixed timeout, and executes it with the URL.
 */
package cn.com.galvevio.sax.mob;

import android.content.Context;

import cn.com.galvevio.sax.mob.common.AsyncTasks;
import cn.com.galvevio.sax.mob.common.util.SaxLog;
import cn.com.galvevio.sax.mob.factories.AdCacheFetchTaskFactory;

public class AdCacheFetcherManager {
    private static final int CACHE_TIME_OUT = 2000;
    private Context mContext;
    private AdDataEngine mAdDataEngine;
    private AdCacheFetcherTask mCurrentTask;

    public AdCacheFetcherManager(Context context, AdDataEngine engine) {
        mContext = context;
        mAdDataEngine = engine;
    }

    public void cancelFetch() {
        // Null until the first fetchAdForUrl call; the reference stays set after cancelling.
        if (mCurrentTask != null) {
            mCurrentTask.cancel(true);
        }
    }

    public void fetchAdForUrl(String url) {
        if (mCurrentTask != null) {
            mCurrentTask.cancel(true);
        }
        mCurrentTask = AdCacheFetchTaskFactory.create(mContext, mAdDataEngine, CACHE_TIME_OUT);
        try {
            AsyncTasks.safeExecuteOnExecutor(mCurrentTask, new String[]{url});
        } catch (Exception e) {
            // Execution failures are only logged, so the caller gets no signal that the fetch did
            // not start.
            SaxLog.d("Error executing AdFetchTask", e);
        }
    }
}
