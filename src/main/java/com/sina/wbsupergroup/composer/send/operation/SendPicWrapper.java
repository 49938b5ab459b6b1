/*
 * Builds one SendPicOperation per picture of a picture accessory and tracks their outcomes. Once
 * every child that started has reported, the draft is saved with the last error message if any
 * upload failed.
 */
package com.sina.wbsupergroup.composer.send.operation;

import com.sina.wbsupergroup.composer.draft.DraftProxy;
import com.sina.wbsupergroup.composer.send.data.Accessory;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;
import com.sina.wbsupergroup.composer.send.data.PicAccessory;
import com.sina.wbsupergroup.composer.send.exception.SendException;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.model.PicInfo;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SendPicWrapper extends BaseWrapper {

    /**
     * Set during the superclass constructor through createChildOperation. It has no initializer,
     * so that value is not reset once this class's fields initialize.
     */
    private volatile int mTotalNum;
    /**
     * Largest number of queued children reported as never run after a failure.
     */
    private volatile int mNeverRunNum;
    private AtomicInteger mCount = new AtomicInteger(0);
    private SendException mLastException;

    public SendPicWrapper(Accessory accessory, WeiboContext appContext, DraftStruct draftStruct) {
        super(accessory, appContext, draftStruct);
    }

    @Override
    public void createChildOperation() {
        // Type 0 is the one this wrapper casts to PicAccessory; any other accessory yields no
        // children.
        if (getAccessory() != null && getAccessory().getType() == 0) {
            ArrayList<PicInfo> picInfos = ((PicAccessory) getAccessory()).getPicInfos();
            if (picInfos != null && picInfos.size() > 0) {
                for (PicInfo picInfo : picInfos) {
                    SendPicOperation sendPicTask = new SendPicOperation(getAccessory(), draftStruct);
                    sendPicTask.setAppContext(appContext);
                    sendPicTask.setPicInfo(picInfo);
                    addChildOperation(sendPicTask);
                }
                mTotalNum = picInfos.size();
            }
        }
    }

    @Override
    protected void onChildFailed(SendException sendException, int unRunTaskNum) {
        mLastException = sendException;
        calc(unRunTaskNum);
    }

    @Override
    protected void onChildSuccessed() {
        calc(-1);
    }

    /**
     * Counts finished children until mCount reaches total minus never-run minus one, so the next
     * call is the last. With three pictures that all succeed, mCount goes 0, 1, 2, and the third
     * call takes the else branch with no exception, so nothing is saved. If the first succeeds and
     * the second fails with one task unrun, 1 < 3-1-1 is false and the draft is saved at once.
     */
    private synchronized void calc(int unRunTaskNum) {
        if (unRunTaskNum != -1) {
            if (mNeverRunNum < unRunTaskNum) {
                mNeverRunNum = unRunTaskNum;
            }
        }
        if (mCount.get() < mTotalNum - mNeverRunNum -1) {
            mCount.incrementAndGet();
        } else {
            // all started tasks finished: save the draft with the error if any upload failed
            if (mLastException != null && draftStruct != null) {
                if (mLastException != null) {
                    draftStruct.setErrorInfo(mLastException.getErrorMessage());
                }
                DraftProxy.getInstance(appContext.getActivity()).Send(draftStruct);
            }
        }
    }
}
