/*
 * Turns each send request into a job built from the draft, its extras bundle and its DraftStruct,
 * then starts it. Only sendWeibo reuses a registered job for the draft's id and registers new jobs
 * with SendJobManager. The comment, forward and reply paths build a fresh job on every call
 * without registering it. setAppContext should be called first, since every job is created with
 * that context.
 */
package com.sina.wbsupergroup.composer.send.manage;

import android.os.Bundle;

import com.sina.wbsupergroup.composer.send.data.Draft;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;
import com.sina.wbsupergroup.composer.send.job.BaseJob;
import com.sina.wbsupergroup.composer.send.job.CommentWeiboJob;
import com.sina.wbsupergroup.composer.send.job.ForwardWeiboJob;
import com.sina.wbsupergroup.composer.send.job.Job;
import com.sina.wbsupergroup.composer.send.job.ReplyCommentWeiboJob;
import com.sina.wbsupergroup.composer.send.job.SendWeiboJob;
import com.sina.weibo.wcff.WeiboContext;

public class SendManagerRemote implements SendManager{

    private WeiboContext appContext;
    @Override
    public void sendWeibo(Draft draft, boolean appendData, Bundle bundle, DraftStruct draftStruct) {
        SendJobManager jobManager = SendJobManager.getInstance();
        if(draft == null) {
            return ;
        }
        // An existing job for the same draft id is reused as it is, without being re-initialised
        // from the new draft, bundle or DraftStruct.
        Job sendJob = jobManager.getSendingJob(draft.id);
        if (sendJob == null) {
            SendWeiboJob weiboJob = new SendWeiboJob(appContext,draft.id);
            sendJob = weiboJob;
            weiboJob.initJob(draft,bundle);
            weiboJob.initDraftStruct(draftStruct);
        }
        jobManager.addJob(sendJob);
        // With appendData the job is updated with the new draft and only its accessory part is
        // sent; otherwise a full send runs.
        if (appendData) {
            sendJob.updateJob(draft);
            sendJob.doAccessorySend();

        } else {
            jobManager.addJob(sendJob);
            sendJob.doSend();
        }

    }

    @Override
    public void replyComment(Draft draft, Bundle bundle, DraftStruct draftStruct) {
        BaseJob job = new ReplyCommentWeiboJob(appContext,draft.id);
        job.initJob(draft,bundle);
        job.initDraftStruct(draftStruct);
        job.doSend();
    }

    @Override
    public void commentWeibo(Draft draft, Bundle bundle, DraftStruct draftStruct) {
        BaseJob job = new CommentWeiboJob(appContext,draft.id);
        job.initJob(draft,bundle);
        job.initDraftStruct(draftStruct);
        job.doSend();
    }

    @Override
    public void forwardWeibo(Draft draft, Bundle bundle, DraftStruct draftStruct) {
        BaseJob job = new ForwardWeiboJob(appContext,draft.id);
        job.initJob(draft,bundle);
        job.initDraftStruct(draftStruct);
        job.doSend();
    }

    public void setAppContext(WeiboContext appContext) {
        this.appContext = appContext;
    }
}
