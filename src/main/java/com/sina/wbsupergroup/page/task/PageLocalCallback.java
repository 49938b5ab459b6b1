/*
 * Receives the outcome of a page-local task: its result when it finishes, or notice that it was
 * cancelled.
 */
package com.sina.wbsupergroup.page.task;

public interface PageLocalCallback<T> {
    void onFinish(T result);

    void onCancel();
}
