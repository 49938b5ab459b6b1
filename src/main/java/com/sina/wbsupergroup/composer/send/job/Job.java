/*
 * Defines the lifecycle of a send job: it holds the context and an id, is set up with a draft and
 * struct, then sends.
 */
package com.sina.wbsupergroup.composer.send.job;

import android.os.Bundle;

import com.sina.wbsupergroup.composer.send.data.Draft;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;
import com.sina.weibo.wcff.WeiboContext;

public abstract class Job {
    protected WeiboContext appContext;
    /**
     * Set from identityId here, but BaseJob.initJob overwrites it with the draft's id.
     */
    public String id;

    public Job(WeiboContext context, String identityId) {
        this.appContext = context;
        this.id = identityId;
    }

    public abstract void initJob(Draft draft, Bundle statisticBundle);

    public abstract void initDraftStruct(DraftStruct draftStruct);

    protected abstract void createOperation();

    public abstract void updateJob(Draft draft);

    public abstract void doSend();

    public abstract void doAccessorySend();

    /**
     * The default does nothing; subclasses may override.
     */
    public void cancel() {

    }
}
