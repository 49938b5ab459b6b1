/*
 * Declares the four send operations that a sender must implement; each one takes the draft, extra
 * arguments and the draft's DraftStruct.
 */
package com.sina.wbsupergroup.composer.send.manage;

import android.os.Bundle;

import com.sina.wbsupergroup.composer.send.data.Draft;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;

/**
 * Sends what the composer built: a new post, a comment, a forward or a reply.
 */
public abstract class SendWeiboProxy {
    /**
     * Only this operation takes the isForward flag.
     */
    public abstract void sendWeibo(Draft draft, boolean isForward, Bundle extra, DraftStruct draftStruct);

    public abstract void commentWeibo(Draft draft, Bundle extra, DraftStruct draftStruct);

    public abstract void forwardWeibo(Draft draft, Bundle extra, DraftStruct draftStruct);

    public abstract void replyComment(Draft draft, Bundle extra, DraftStruct draftStruct);
}
