/*
 * Keeps one current ad fetch task for an AdDataEngine: each new url cancels the previous task,
 * then creates another through AdFetchTaskFactory with the engine's current timeout and the
 * caller's callback, and runs it through AsyncTasks.
 */
package cn.com.galvevio.sax.mob;

import cn.com.galvevio.sax.mob.common.AsyncTasks;
import cn.com.galvevio.sax.mob.common.util.SaxLog;
import cn.com.galvevio.sax.mob.factories.AdFetchTaskFactory;

/**
 * 负责从广告服务器请求广告，
 * 一般通过AdDataEngine中的loadAd()方法发起请求。
 */
public class AdFetcherManager {
    private final AdDataEngine mAdDataEngine;
    private AdFetcherTask mCurrentTask;

    public AdFetcherManager(AdDataEngine mAdDataEngine) {
        this.mAdDataEngine = mAdDataEngine;
    }


    public void cancelFetch() {
        if (mCurrentTask != null) {
            mCurrentTask.cancel(true);
        }
    }


    /**
     * Cancel the running fetch task, if any, and start a new one for the given url.
     */
    public void fetchAdForUrl(String url, RealTimeResultCallback adFetchResult) {
        if (mCurrentTask != null) {
            // cancel(true) asks the running task to stop, and may interrupt it, before the
            // reference is replaced, so cancelFetch always targets the newest task.
            mCurrentTask.cancel(true);
        }
        mCurrentTask = AdFetchTaskFactory.create(mAdDataEngine, mAdDataEngine.getTimeout(), adFetchResult);
        try {
            AsyncTasks.safeExecuteOnExecutor(mCurrentTask, url);
        } catch (Exception e) {
            SaxLog.d("Error executing AdFetchTask", e);
        }
    }

}
