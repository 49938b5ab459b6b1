/*
 * Forwards a post from a draft through WeiboSendUtils as a main operation. setDraft must be called
 * before doTask. Success returns null, while a SendException becomes a failed WeiboSendResult
 * carrying the exception.
 */
package com.sina.wbsupergroup.composer.send.operation;

import android.os.Bundle;

import com.sina.wbsupergroup.composer.send.data.Draft;
import com.sina.wbsupergroup.composer.send.exception.SendException;
import com.sina.wbsupergroup.composer.send.response.PublishResult;
import com.sina.wbsupergroup.composer.send.response.WeiboSendResult;
import com.sina.wbsupergroup.composer.send.util.WeiboSendUtils;
import com.sina.weibo.wcff.WeiboContext;

public class ForwardWeiboOperation extends BaseSendOperation {

    private Draft draft;
    private WeiboContext context;
    private Bundle statistic;

    public void setDraft(Draft draft, WeiboContext context, Bundle statistic) {
        this.draft = draft;
        this.context = context;
        this.statistic = statistic;
    }

    /**
     * Callers must null-check the result, since null means success. Only SendException is caught;
     * any other exception propagates out of call.
     */
    @Override
    public PublishResult doTask() {
        try {
            WeiboSendUtils.forwardWeibo(draft, context, statistic);
            return null;
        } catch (SendException e) {
            WeiboSendResult result = new WeiboSendResult();
            result.success = false;
            result.setException(e);
            return result;
        }
    }
}
