/*
 * Shows the action params' title as a short Android toast when the button action fires. onAction
 * reads the params from the inherited model and stops quietly if they are missing or the title is
 * empty. It then makes sure the toast is created on the main thread.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.action;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.manager.MainHandler;

import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionParams;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;

public class ToastAction extends CommonAction {

    public ToastAction(WeiboContext weiboContext) {
        super(weiboContext);
    }

    @Override
    protected void onAction(Object... args) {
        ButtonActionParams buttonActionParams = mModel.getParams();
        if(buttonActionParams==null){
            return;
        }
        final String title = buttonActionParams.getTitle();
        if(TextUtils.isEmpty(title)){
            return;
        }
        // Toast.makeText needs a looper thread, so calls from other threads are posted to the main
        // handler, while calls already on the main thread show the toast at once.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showNativeToast(title);
        } else {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    showNativeToast(title);
                }
            });
        }
    }

    private void showNativeToast(String msg){
        Toast toast = Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

}
