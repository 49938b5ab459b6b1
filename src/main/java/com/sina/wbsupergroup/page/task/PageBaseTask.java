/*
 * Base for page background tasks that report to a PageNetCallback. Cancellation maps to onCancel,
 * a non-null result to onSuccess, and a null result to onFailed with the stored exception.
 * onFailed receives whatever setException last stored, which is null if it was never called.
 */
package com.sina.wbsupergroup.page.task;

import com.sina.wbsupergroup.page.PageNetCallback;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;

public abstract class PageBaseTask<T> extends ExtendedAsyncTask<Object, Void, T> {

    private PageNetCallback<T> netCallback;
    private Throwable exception;

    public PageBaseTask( final PageNetCallback<T> callback ) {
        this.netCallback = callback;
    }

    protected void notifyEndBackground( T result ) {
        PageCallbackUtil.notifyEndBackground(netCallback, result);
    }

    @Override
    protected void onCancelled() {
        PageCallbackUtil.notifyCancel(netCallback);
    }

    @Override
    protected void onPostExecute( T result ) {
        // Null is the failure signal, so a task cannot report success with a null result.
        if (result != null) {
            PageCallbackUtil.notifySuccess(netCallback, result);
        } else {
            PageCallbackUtil.notifyFailed(netCallback, exception);
        }
    }

    protected void setException( Throwable exception ) {
        this.exception = exception;
    }
}
