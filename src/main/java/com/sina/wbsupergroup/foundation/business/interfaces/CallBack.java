/*
 * Listener for an operation's start, result, error and cancellation.
 */
package com.sina.wbsupergroup.foundation.business.interfaces;

public interface CallBack<ResultType> {
    void onCancelled();

    void onError(Throwable error);

    void onStart();

    void onSuccess(ResultType result);
}
