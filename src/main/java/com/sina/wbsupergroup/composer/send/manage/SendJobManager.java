/*
 * Process-wide registry of in-progress send jobs keyed by job id, so a caller can find an existing
 * job instead of starting another. A job must have an id before it is added. Adding a job whose id
 * is already present keeps the earlier job, and removing a job cancels it before dropping it.
 */
package com.sina.wbsupergroup.composer.send.manage;

import android.text.TextUtils;

import com.sina.wbsupergroup.composer.send.job.Job;

import java.util.HashMap;

/*
* 管理SendJob
 */
public class SendJobManager {

    private static SendJobManager jobManager;
    private HashMap<String, Job> sendJobMap = new HashMap<>();


    private SendJobManager() {
    }

    /**
     * Creates the single instance lazily on the first call.
     */
    public static SendJobManager getInstance() {
        if (jobManager == null) {
            jobManager = new SendJobManager();
        }
        return jobManager;
    }

    public void addJob(Job sendJob) {
        if (sendJob == null) {
            return;
        }
        if (TextUtils.isEmpty(sendJob.id)) {
            throw new RuntimeException("添加job前需要调用job.init来初始化Job");
        }
        Job existJob = sendJobMap.get(sendJob.id);

        if (existJob == null) {
            sendJobMap.put(sendJob.id, sendJob);
        }
    }

    public Job getSendingJob(String jobId) {
        if (sendJobMap == null) {
            return null;
        }
        return sendJobMap.get(jobId);
    }

    public void removeJob(String jobId) {
        if (sendJobMap == null || TextUtils.isEmpty(jobId)) {
            return;
        }
        Job job = sendJobMap.get(jobId);
        if (job != null) {
            job.cancel();
            sendJobMap.remove(jobId);
        }
    }
}
