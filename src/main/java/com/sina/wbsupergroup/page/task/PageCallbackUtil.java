/*
 * Forwards task outcomes to PageNetCallback and PageLocalCallback, and each helper does nothing
 * when the callback is null. Most helpers invoke the callback directly on the calling thread. Only
 * notifyFinish posts the call through MainHandler instead, so onFinish runs later rather than
 * inside notifyFinish.
 */
package com.sina.wbsupergroup.page.task;

import androidx.annotation.MainThread;

import app.manager.MainHandler;

import com.sina.wbsupergroup.page.PageNetCallback;

public class PageCallbackUtil {

    @MainThread
    public static void notifyCancel( PageNetCallback callback ) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public static <T> void notifyEndBackground( PageNetCallback<T> callback, T result ) {
        if (callback != null) {
            callback.endBackground(result);
        }
    }

    @MainThread
    public static <T> void notifyFailed( PageNetCallback<T> callback, Throwable exception ) {
        if (callback != null) {
            callback.onFailed(exception);
        }
    }

    @MainThread
    public static <T> void notifySuccess( PageNetCallback<T> callback, T result ) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }



    private static <T> void doNotifyFinish(PageLocalCallback<T> callback, T result) {
        if (callback != null) {
            callback.onFinish(result);
        }
    }

    public static <T> void notifyFinish(final PageLocalCallback<T> callback, final T result) {
        // The callback and the result are captured as finals, and the null check happens only when
        // the posted Runnable runs.
        MainHandler.getInstance().post( new Runnable() {
            @Override
            public void run() {
                doNotifyFinish(callback, result);
            }
        });
    }

    public static <T> void notifyCancel( PageLocalCallback<T> callback ) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
