/*
 * Shows a prompt dialog for a button action, with the title and rich content taken from the action
 * params and a single OK button. onAction runs after CommonAction.action has logged and checked
 * login. It returns early when the model, its params or the context's activity is missing, then
 * makes sure the dialog is built on the main thread.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.action;

import android.app.Activity;
import android.os.Looper;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionParams;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.WeiboDialog;

public class AlertAction extends CommonAction {
    public AlertAction(WeiboContext context) {
        super(context);
    }

    @Override
    protected void onAction(Object... objs) {

        if (mModel == null) {
            return;
        }

        final ButtonActionParams btnActionParams = mModel.getParams();

        if (btnActionParams == null) {
            return;
        }

        final Activity activity = getContext().getActivity();

        if (activity == null) {
            return;
        }



        // Dialogs must be created on the UI thread, so a call from a worker thread is posted
        // through runOnUiThread. On the main thread the dialog is built and shown synchronously.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlert(btnActionParams, activity);
                }
            });
        } else {
            showAlert(btnActionParams, activity);
        }

    }

    /**
     * Only button1 is set, with its text read from the application-wide context via Utils rather
     * than from the activity. Title and content are passed from the params as they are.
     */
    private void showAlert(ButtonActionParams btnActionParams, Activity activity) {
        WeiboDialog.Builder builder = WeiboDialog.Builder
                .createPromptDialog(
                        activity,
                        new WeiboDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(boolean isOk, boolean isCancel, boolean isExecuteDefaultListener) {

                            }
                        }
                );
        builder.setTitleText(btnActionParams.getTitle());
        builder.setButton1Text(Utils.getContext().getString(R.string.sg_wcff_ok));
        builder.setContentText(btnActionParams.getRichContent());
        builder.show();
    }
}
