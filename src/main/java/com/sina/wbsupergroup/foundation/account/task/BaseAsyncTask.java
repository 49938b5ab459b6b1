/*
 * Base for account tasks that run on ConcurrentManager and show a progress indicator against an
 * activity. The activity is held through a WeakReference, and isContextAvailable refreshes
 * mContext from it before the default dialog is touched. Show and dismiss go to an installed
 * LoadingProcessInterface when one is set, otherwise to a lazily built, non-cancelable progress
 * dialog. Cancellation always routes through dismissProgressDialog.
 */
package com.sina.wbsupergroup.foundation.account.task;

import android.app.Dialog;

import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcff.utils.ProgressDialogUtil;

import java.lang.ref.WeakReference;

public abstract class BaseAsyncTask<Params, Progress, Result> extends ExtendedAsyncTask<Params, Progress, Result> {

    private LoadingProcessInterface mLoadingProcess = null;

    public BaseAsyncTask(AbstractActivity context) {
        super();
        mWrfContext = new WeakReference<>(context);
        // mContext starts as a strong copy and is refreshed from the weak reference each time
        // isContextAvailable runs.
        mContext = mWrfContext.get();
    }

    private void dismissDefaultProgressDialog() {
        // Skips the cancel when the activity has been collected or is finishing.
        if (mPgDialog != null && isContextAvailable() && !mContext.isFinishing()) {
            mPgDialog.cancel();
        }
    }

    private void showDefaultProcessDialog(int message) {
        // The message is used only when the dialog is first created; later calls reuse that dialog
        // with its original text.
        if (mPgDialog == null) {
            mPgDialog = ProgressDialogUtil.createProgressDialog(message, mContext);
            mPgDialog.setCancelable(false);
        }
        mPgDialog.show();
    }

    protected void dismissProgressDialog() {
        if (mLoadingProcess != null) {
            mLoadingProcess.dismissProgressDialog();
        } else {
            dismissDefaultProgressDialog();
        }
    }

    public void execute() {
        ConcurrentManager.getInsance().execute(this);
    }

    protected boolean isContextAvailable() {
        mContext = mWrfContext.get();
        if (mContext == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        dismissProgressDialog();
    }

    public void setLoadingProcess(LoadingProcessInterface loadingProcess) {
        this.mLoadingProcess = loadingProcess;
    }

    protected void showProgressDialog(int message) {
        if (mLoadingProcess != null) {
            mLoadingProcess.showProgressDialog();
        } else {
            showDefaultProcessDialog(message);
        }
    }

    public interface LoadingProcessInterface {

        void dismissProgressDialog();

        void showProgressDialog();
    }

    protected WeakReference<AbstractActivity> mWrfContext;
    protected Dialog mPgDialog;
    protected AbstractActivity mContext;

}
