/*
 * Runs a set of accessory child operations in parallel on a four-thread pool and waits for all of
 * them. Subclasses fill the child list in createChildOperation, which the constructor calls, and
 * addChildOperation makes the wrapper the listener of each child. doTask submits every child and
 * blocks on a latch sized to the child count. Each success counts the latch down once, while a
 * failure stops the pool and drains the latch, so doTask returns a failed result at once.
 */
package com.sina.wbsupergroup.composer.send.operation;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sina.wbsupergroup.composer.send.data.Accessory;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;
import com.sina.wbsupergroup.composer.send.exception.SendException;
import com.sina.wbsupergroup.composer.send.response.PicWrapperSendResult;
import com.sina.wbsupergroup.composer.send.response.PublishResult;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseWrapper extends BaseAccessoryOperation implements BaseOperation.OperationResultListener{
    private ArrayList<BaseAccessoryOperation> childOperation;
    /**
     * Recreated with the child count on each doTask run. It must exist before any child can
     * finish, so it is created before submitting.
     */
    private CountDownLatch countDownLatch;
    /**
     * Set by a failing child or by an interrupted wait, and read by doTask once the latch opens;
     * cleared at the start of each run.
     */
    private SendException sendException;
    protected WeiboContext appContext;
    protected DraftStruct draftStruct;

    private ExecutorService threadPool;
    protected AtomicInteger doCount = new AtomicInteger();

    public BaseWrapper(Accessory accessory, WeiboContext appContext, DraftStruct draftStruct) {
        super(accessory, draftStruct);
        this.appContext = appContext;
        childOperation = new ArrayList<>();
        threadPool = Executors.newFixedThreadPool(4);
        this.draftStruct = draftStruct;
        // Called last, so appContext, draftStruct and the child list are already set when the
        // subclass builds its children.
        this.createChildOperation();
    }


    public void addChildOperation(BaseAccessoryOperation baseAccessoryOperation) {
        baseAccessoryOperation.setOperationResultListener(this);
        childOperation.add(baseAccessoryOperation);
    }


    public abstract void createChildOperation();

    public ArrayList<BaseAccessoryOperation> getChildOperation() {
        return childOperation;
    }

    @Override
    public void onOperationFinish(PublishResult result, BaseOperation operation) {
        // A non-null result that carries an exception is a failure; a null result counts as
        // success.
        if (result != null && result.getException() != null) {
            // shutdownNow interrupts running children and returns the queued ones that never
            // started, and that count goes to onChildFailed. With six children and four threads,
            // up to two may come back unstarted.
            List<Runnable> runnables = threadPool.shutdownNow();
            this.onChildFailed(result.getException(), runnables == null ? 0 : runnables.size());

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(Utils.getContext(), BroadcastReceiver.PendingResult.class));
            intent.setAction("super_group_send_action");
            intent.putExtra("result", 1);
            LocalBroadcastManager.getInstance(Utils.getContext())
                    .sendBroadcast(intent);
            // The children that were stopped never count down, so the wait ends here with the failure.
            sendException = result.getException();
            while (countDownLatch.getCount() > 0) {
                countDownLatch.countDown();
            }
        } else {
            this.onChildSuccessed();
            countDownLatch.countDown();
        }
    }

    protected abstract void onChildSuccessed();

    protected abstract void onChildFailed(SendException sendException, int unRunTaskNum);

    /**
     * Returns null when there are no children or all of them succeed, and a failed
     * PicWrapperSendResult otherwise.
     */
    @Override
    public PicWrapperSendResult doTask() {
        LogUtils.d("Composer", "BaseWrapper.doTask()");
        ArrayList<BaseAccessoryOperation> childList = this.getChildOperation();
        // A failure in an earlier run shut the pool down, so a fresh one is needed before
        // submitting.
        if (threadPool.isShutdown()) {
            threadPool = Executors.newFixedThreadPool(4);
        }
        if (childList != null && childList.size() > 0) {
            int size = childList.size();
            sendException = null;
            countDownLatch = new CountDownLatch(size);
            try {
                for (int i = 0; i < size; ++i) {
                    threadPool.submit(childList.get(i));
                }
                // Opens once every child has reported success or a failure has drained the count;
                // an interrupted wait ends up in the catch below.
                countDownLatch.await();
            } catch (Exception e) {
                sendException = new SendException("任务中断");
            }

            if (sendException != null) {
                PicWrapperSendResult result = new PicWrapperSendResult();
                result.success = false;
                result.setException(sendException);
                return result;
            }
        }

        return null;
    }
}
