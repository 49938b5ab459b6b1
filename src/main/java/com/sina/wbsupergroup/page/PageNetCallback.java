package com.sina.wbsupergroup.page;

/**
 * Receives the outcome of a page.task.PageBaseTask: the result still on the worker thread (endBackground),
 * then success, failure or cancellation on the main thread.
 */
public interface PageNetCallback<T> {
    void endBackground(T result);

    void onSuccess(T result);

    void onFailed(Throwable e);

    void onCancel();
}
