/*
 * A bound Android service that hands clients an ISendManager binder. Each of the binder's four
 * calls is passed on to a single SendManagerRemote that the service owns. onCreate gives that
 * remote this service as its context. A counter goes up on create, on rebind and on each start
 * command.
 */
package com.sina.wbsupergroup.composer.send;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.composer.ISendManager;
import com.sina.wbsupergroup.composer.send.data.Draft;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;
import com.sina.wbsupergroup.composer.send.manage.SendManagerRemote;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.base.BaseService;
import com.sina.weibo.wcff.process.ProcessHelper;

public class SendManagerService
        extends BaseService {

    /**
     * Counts onCreate, onRebind and onStartCommand calls made on this service instance.
     */
    public int flag = 0;

    /**
     * The same stub is returned on every bind, so every bound client shares one sendManagerRemote.
     */
    private SendManagerBindProxy sendManagerProxy = new SendManagerBindProxy();

    private SendManagerRemote sendManagerRemote = new SendManagerRemote();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Logs which process answered the bind, found from the current pid.
        LogUtils.v("weibo", "onBind  " + ProcessHelper.getProcessName(android.os.Process.myPid()));

        return sendManagerProxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        flag++;
        // Android calls onCreate before onBind, so the remote already has its context when the
        // first binder call reaches it.
        sendManagerRemote.setAppContext(this);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        flag++;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        flag++;
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Receives binder calls from clients, and each method hands its arguments to the shared
     * sendManagerRemote.
     */
    private class SendManagerBindProxy
            extends ISendManager.Stub {

        @Override
        public void commentWeibo(Draft draft, Bundle extra, DraftStruct draftStruct) {
            sendManagerRemote.commentWeibo(draft, extra, draftStruct);
        }

        @Override
        public void forwardWeibo(Draft draft, Bundle extra, DraftStruct draftStruct) {
            sendManagerRemote.forwardWeibo(draft, extra, draftStruct);
        }

        @Override
        public void replyComment(Draft draft, Bundle extra, DraftStruct draftStruct) {
            sendManagerRemote.replyComment(draft, extra, draftStruct);
        }

        @Override
        public void sendWeibo(Draft draft, boolean isForward, Bundle extra,
                DraftStruct draftStruct) {
            sendManagerRemote.sendWeibo(draft, false, extra, draftStruct);
        }


    }
}
