/*
 * Runs one composer send. It builds upload operations for the draft's picture and video
 * accessories plus the subclass's own main operation, moves extra operations ahead of the main
 * one, and runs them one after another on a single-thread executor. Each operation reports through
 * onOperationFinish, which posts to a main-thread Handler; either a failure or the main
 * operation's success ends the job and shuts the pool. initJob and initDraftStruct must run before
 * doSend, because they create the operation list and supply the struct given to each operation.
 */
package com.sina.wbsupergroup.composer.send.job;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sina.wbsupergroup.composer.draft.DraftProxy;
import com.sina.wbsupergroup.composer.send.data.Accessory;
import com.sina.wbsupergroup.composer.send.data.Draft;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;
import com.sina.wbsupergroup.composer.send.data.PicAccessory;
import com.sina.wbsupergroup.composer.send.data.VideoAccessory;
import com.sina.wbsupergroup.composer.send.exception.SendException;
import com.sina.wbsupergroup.composer.send.operation.BaseOperation;
import com.sina.wbsupergroup.composer.send.operation.SendPicWrapper;
import com.sina.wbsupergroup.composer.send.operation.SendVideoOperation;
import com.sina.wbsupergroup.composer.send.response.PublishResult;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseJob extends Job implements
        BaseOperation.OperationResultListener {
    protected DraftStruct draftStruct;
    /**
     * Created in initJob; it is null until then, so addOperation and doSend depend on initJob
     * having run.
     */
    protected ArrayList<BaseOperation> operationList;
    protected Draft draft;
    protected Bundle statisticBundle;
    private ExecutorService threadPool;
    private SendException sendException;


    public BaseJob(WeiboContext context, String identityId) {
        super(context, identityId);
    }

    protected void addOperation(BaseOperation operation) {
        operationList.add(operation);
    }

    // 操作合理化 ，保证发图在发博之前
    private void orderOperation() {
        // For each i, the first later EXTRA found is swapped in when i holds a MAIN. For example,
        // [MAIN, pic, video] becomes [pic, MAIN, video] at i=0, then [pic, video, MAIN] at i=1.
        if (operationList != null && operationList.size() > 0) {
            for (int i = 0; i < operationList.size(); i++) {
                int next = i + 1;
                for (int j = next; j < operationList.size(); j++) {
                    if (operationList.get(i).getType() == BaseOperation.OperationType.OPERATION_MAIN
                            && operationList.get(j).getType() == BaseOperation.OperationType.OPERATION_EXTRA) {
                        BaseOperation temp = operationList.get(i);
                        operationList.set(i, operationList.get(j));
                        operationList.set(j, temp);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    protected final void createOperation() {
        LogUtils.d("Composer", "BaseJob.createOperation()");
        // Pictures are added before the video, so on the single-thread pool the picture upload
        // runs first.
        createPicOperation();

        createVideoOperation();
    }

    protected void createPicOperation() {
        if (draft != null) {
            // This expects slot 0 to be a PicAccessory; any other non-null accessory there fails
            // the cast.
            Accessory localPicAccessory = draft.getAccessory(0);
            if (localPicAccessory != null) {
                PicAccessory picAccessory = (PicAccessory) localPicAccessory;
                if (picAccessory != null && picAccessory.getPicInfos() != null
                        && picAccessory.getPicInfos().size() > 0) {
                    SendPicWrapper sendPicWrapper = new SendPicWrapper(picAccessory, appContext, draftStruct);
                    operationList.add(sendPicWrapper);
                }
            }
        }
    }

    protected void createVideoOperation() {
        if (draft != null) {
            ArrayList<Accessory> accessoryList = draft.getAccessoryList();
            VideoAccessory videoAccessory = null;

            // 5 是视频附件类型
            for (Accessory accessory : accessoryList) {
                // Only the first accessory of type 5 is used; any later video accessories are
                // ignored.
                if (accessory.getType() == 5) {
                    videoAccessory = (VideoAccessory) accessory;
                    break;
                }
            }

            if (videoAccessory != null && videoAccessory.getPicInfo() != null) {
                SendVideoOperation sendOperation = new SendVideoOperation(videoAccessory, draftStruct);
                sendOperation.setAppContext(appContext);
                operationList.add(sendOperation);
            }

        }
    }

    @Override
    public final void doAccessorySend() {

    }

    @Override
    public final void doSend() {
        LogUtils.d("Composer", "BaseJob.doSend()");
        // Extras are created before the subclass's main operation, and orderOperation then
        // guarantees extras come first.
        createOperation();
        createSelfOperation();
        orderOperation();
        if (operationList != null && operationList.size() > 0) {
            // A single-thread executor runs the submitted operations strictly in list order, one
            // at a time.
            threadPool = Executors.newSingleThreadExecutor();
            for (int i = 0; i < operationList.size(); i++) {
                if (sendException != null) {
                    // 执行异常，下次就不执行了
                    LogUtils.d("Composer", "result because : sendException != null");
                    break;
                }
                operationList.get(i).setOperationResultListener(this);
                threadPool.submit(operationList.get(i));
            }
        }
    }

    @Override
    public void initDraftStruct(DraftStruct draftStruct) {
        this.draftStruct = draftStruct;
    }

    @Override
    public void initJob(Draft draft, Bundle statisticBundle) {
        LogUtils.d("Composer", "BaseJob.initJob()");
        this.draft = draft;
        // The draft's id replaces the identityId given to the constructor.
        id = draft.id;
        operationList = new ArrayList<>();
        this.statisticBundle = statisticBundle;
    }

    @Override
    public void updateJob(Draft draft) {
    }

    protected abstract void createSelfOperation();


    protected void onFailed(SendException e) {
        if (draftStruct != null) {
            if (e != null) {
                draftStruct.setErrorInfo(e.getErrorMessage());
            }
            // On failure the draft is kept: the error message is stored on the struct and the
            // struct is passed to the draft proxy's Send.
            DraftProxy.getInstance(appContext.getActivity()).Send(draftStruct);
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                Utils.getContext(),
                BroadcastReceiver.PendingResult.class));
        intent.setAction("super_group_send_action");
        // Listeners on super_group_send_action read result 1 as failure and 0 as success, as sent
        // in onSuccess.
        intent.putExtra("result", 1);
        LocalBroadcastManager.getInstance(Utils.getContext()).sendBroadcast(intent);
    }

    protected void onFinish() {
        sendException = null;
    }

    @Override
    public void onOperationFinish(PublishResult result, BaseOperation operation) {
        LogUtils.d("Composer", "BaseJob.onOperationFinish()");
        Message message = new Message();
        Bundle data = new Bundle();
        data.putSerializable("result", result);
        message.setData(data);
        // This runs on the worker thread, so the outcome is handed to the main-looper Handler. A
        // finished EXTRA without an exception returns early, which lets the next queued operation
        // run.
        if (result != null && result.getException() != null) {
            message.what = 1;
        } else if (operation == null || operation.getType() != BaseOperation.OperationType.OPERATION_MAIN) {
            return;
        } else {
            message.what = 0;
        }
        handler.sendMessage(message);
        onFinish();
        // shutdownNow drops any queued operations, so after a failed picture upload the main
        // operation is never started.
        threadPool.shutdownNow();
    }

    protected void onSuccess(PublishResult result) {
        // On success the saved draft is deleted through the draft proxy.
        DraftProxy.getInstance(appContext.getActivity()).Delete(draftStruct);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                Utils.getContext(),
                BroadcastReceiver.PendingResult.class));
        intent.setAction("super_group_send_action");
        intent.putExtra("result", 0);
        LocalBroadcastManager.getInstance(Utils.getContext()).sendBroadcast(intent);
    }

    // 0: 成功, 1: 失败, 2: 结束
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            Bundle data = msg.getData();
            PublishResult result = (PublishResult) data.getSerializable("result");
            switch (msg.what) {
                case 0:
                    onSuccess(result);
                    break;
                case 1:
                    SendException exception = result.getException();
                    onFailed(exception);
                    break;
                case 2:
                    onFinish();
            }
        }
    };
}
