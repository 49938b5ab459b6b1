/*
 * Base for page tasks that report their outcome to a PageLocalCallback. Subclasses do the
 * background work. This class passes cancellation and the finished result through PageCallbackUtil
 * to the callback stored at construction.
 */
package com.sina.wbsupergroup.page.task;

import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;

public abstract class PageLocalBaseTask<T> extends ExtendedAsyncTask<Object, Void, T> {
    private PageLocalCallback<T> mCallback;

    public PageLocalBaseTask(PageLocalCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    protected void onCancelled() {
        PageCallbackUtil.notifyCancel(mCallback);
    }

    @Override
    protected void onPostExecute(T result) {
        PageCallbackUtil.notifyFinish(mCallback, result);
    }
}
