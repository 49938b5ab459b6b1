/*
 * Client side of SendManagerService: initFactory binds the service, and the connection callback
 * stores the returned ISendManager. The four send operations then go through that ISendManager.
 * When a call throws, the exception message is stored on the DraftStruct, and the struct is passed
 * to DraftProxy.Send for the current activity. initFactory must run before any other method, and
 * disConnected releases the binding using the same connection object.
 */
package com.sina.wbsupergroup.composer.send;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.sina.wbsupergroup.composer.ISendManager;
import com.sina.wbsupergroup.composer.draft.DraftProxy;
import com.sina.wbsupergroup.composer.send.data.Draft;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;
import com.sina.wbsupergroup.composer.send.manage.SendWeiboProxy;
import com.sina.weibo.wcff.WeiboContext;

public class SendWeiboManagerFactory extends SendWeiboProxy {

    private ServiceConnection serviceConnection = new SendManagerServiceConnection();

    private ISendManager sendManager;

    private WeiboContext context;

    @Override
    public void commentWeibo(Draft draft,Bundle extra, DraftStruct draftStruct) {
        // A call made before onServiceConnected has stored sendManager also throws, and it ends up
        // in this catch branch.
        try {
            sendManager.commentWeibo(draft, extra, draftStruct);
        } catch (Exception e) {
            // With no struct there is nothing to record the failure on, so the exception is
            // dropped.
            if(draftStruct != null){
                draftStruct.setErrorInfo(e.getMessage());
                DraftProxy.getInstance(context.getActivity()).Send(draftStruct);
            }
        }
    }

    public void disConnected() {
        context.getActivity().unbindService(serviceConnection);
    }

    @Override
    public void forwardWeibo(Draft draft, Bundle extra,DraftStruct draftStruct) {
        try {
            sendManager.forwardWeibo(draft, extra, draftStruct);
        } catch (Exception e) {
            if(draftStruct != null){
                draftStruct.setErrorInfo(e.getMessage());
                DraftProxy.getInstance(context.getActivity()).Send(draftStruct);
            }
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not already running. The binder does not arrive
     * during this call; it arrives later through onServiceConnected.
     */
    public void initFactory(WeiboContext context) {


        Intent intent = new Intent();
        intent.setClass(context.getActivity(), SendManagerService.class);

        context.getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        // The context is kept for the catch branches and for disConnected, which all call
        // getActivity on it.
        this.context = context;
    }

    @Override
    public void replyComment(Draft draft, Bundle extra, DraftStruct draftStruct) {
        try {
            sendManager.replyComment(draft, extra, draftStruct);
        } catch (Exception e) {
            if(draftStruct != null){
                draftStruct.setErrorInfo(e.getMessage());
                DraftProxy.getInstance(context.getActivity()).Send(draftStruct);
            }
        }
    }

    @Override
    public void sendWeibo(Draft draft,boolean isForward, Bundle extra,DraftStruct draftStruct) {
        try {
            sendManager.sendWeibo(draft, false, extra, draftStruct);
        } catch (Exception e) {
            if(draftStruct != null){
                draftStruct.setErrorInfo(e.getMessage());
                DraftProxy.getInstance(context.getActivity()).Send(draftStruct);
            }
        }
    }

    private class SendManagerServiceConnection
            implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // asInterface returns the service's own stub when it lives in this process, and a
                // binder proxy otherwise.
                sendManager = ISendManager.Stub.asInterface(service);
            } catch (Exception e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
