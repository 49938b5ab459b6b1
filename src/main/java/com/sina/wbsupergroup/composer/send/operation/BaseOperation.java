/*
 * Template for publishing steps that run as a Callable. A subclass supplies doTask and its type,
 * and call runs doTask, hands the result to an optional listener, then returns it.
 */
package com.sina.wbsupergroup.composer.send.operation;

import com.sina.wbsupergroup.composer.send.response.PublishResult;

import java.util.concurrent.Callable;

public abstract class BaseOperation<V extends PublishResult> implements Callable<V> {
    public enum OperationType {
        OPERATION_MAIN,
        OPERATION_EXTRA
    }

    public abstract V doTask();

    public abstract OperationType getType();

    public interface OperationResultListener {
        void onOperationFinish(PublishResult result, BaseOperation operation);
    }

    protected OperationResultListener operationResultListener;

    public void setOperationResultListener(OperationResultListener operationResultListener) {
        this.operationResultListener = operationResultListener;
    }

    /**
     * The listener is told before the result is returned and on the thread running call, so under
     * an executor it fires on a pool thread. A null result is passed on unchanged.
     */
    @Override
    public V call() {
        V v = doTask();
        if (operationResultListener != null) {
            operationResultListener.onOperationFinish(v, this);
        }
        return v;
    }
}
