/*
 * Sends a draft through WeiboSendUtils.sendWeibo as a main operation. setDraft must be called
 * before doTask.
 */
package com.sina.wbsupergroup.composer.send.operation;

import android.os.Bundle;

import com.sina.wbsupergroup.composer.send.data.Draft;
import com.sina.wbsupergroup.composer.send.exception.SendException;
import com.sina.wbsupergroup.composer.send.response.WeiboSendResult;
import com.sina.wbsupergroup.composer.send.util.WeiboSendUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.WeiboContext;

public class SendWeiboOperation extends BaseSendOperation {

    private Draft draft;
    private WeiboContext context;
    private Bundle statistic;

    public void setDraft(Draft draft, WeiboContext context, Bundle statistic) {
        this.draft = draft;
        this.context = context;
        this.statistic = statistic;
    }


    /**
     * Unlike the comment, forward and reply operations, this always returns a result. It holds
     * either success true with the string sendWeibo returned, or success false with the
     * SendException. Other exceptions are not caught.
     */
    @Override
    public WeiboSendResult doTask() {
        LogUtils.d("Composer", "SendWeiboOperation.doTask()");
        WeiboSendResult weiboSendResult = new WeiboSendResult();
        try {
            String response = WeiboSendUtils.sendWeibo(draft, context, statistic);
            weiboSendResult.success = true;
            weiboSendResult.response = response;
        } catch (SendException e) {
            weiboSendResult.success = false;
            weiboSendResult.setException(e);
        }
        return weiboSendResult;
    }
}
