/*
 * Collects Volley requests and runs them on a dedicated RequestQueue. It reports each completion
 * and the end of the whole batch to one ObneRenPoolFinishListener. execute builds a new started
 * queue whose finish listener counts down from the list size. When that count reaches zero, the
 * listener calls finishAll, stops the queue, clears the shared request list and detaches itself.
 * Requests should be added before execute, because the countdown is sized from the list at that
 * moment.
 */
package com.obneren.pool;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.obneren.ARequest;
import com.obneren.ObneRenCache;
import com.obneren.ObneRenUtil;
import com.obneren.ExecuteType;
import com.obneren.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * impl request pool with listener of each request and all pool
 */
public class ObneRenPool {

    private ObneRenPoolFinishListener poolFinishListener;

    private final List<Request<?>> requestList;

    private ObneRenPool() {
        requestList = new ArrayList<>(0);
    }

    public static ObneRenPool create() {
        return new ObneRenPool();
    }

    private <T> RequestQueue<T> newRequestQueue(int poolCount) {
        final BasicNetwork<T> networkImpl = new BasicNetwork<>(new HurlStack());
        final RequestQueue<T> queue = new RequestQueue<>(new ObneRenCache(), networkImpl, 2);
        final MyRequestFinishedListener<T> finishedListener = new MyRequestFinishedListener<>(queue);
        // For example, three requests give a count of 3, and finishAll fires on the third
        // onRequestFinished.
        finishedListener.setRequestCount(poolCount);
        queue.addRequestFinishedListener(finishedListener);
        // The queue is started before execute adds any request to it.
        queue.start();
        return queue;
    }

    public ObneRenPool add(Request<?> request) {
        if (request != null) {
            requestList.add(request);
        }
        return this;
    }

    public ObneRenPool addAll(List<Request<?>> list) {
        if (list != null && !list.isEmpty()) {
            // Unlike add, a non-empty list replaces everything added so far; a null or empty list
            // leaves the pool unchanged.
            requestList.clear();
            requestList.addAll(list);
        }
        return this;
    }

    public void execute() {
        // With nothing to run, finishAll is reported at once and no queue is created.
        if (requestList.isEmpty()) {
            if (poolFinishListener != null) {
                poolFinishListener.finishAll();
            }
            return;
        }
        final RequestQueue<Object> queue = newRequestQueue(requestList.size());
        for (Request<?> request : requestList) {
            if (request == null) {
                continue;
            }
            // Plain Volley requests use ExecuteType.NONE; only ARequest instances supply their own
            // type.
            ExecuteType executeType = ExecuteType.NONE;
            if (request instanceof ARequest) {
                final ARequest<?> aRequest = (ARequest<?>) request;
                executeType = aRequest.getExecuteType();
            }
            ObneRenUtil.add(queue, request, executeType);
        }
    }

    public ObneRenPool finishListener(ObneRenPoolFinishListener listener) {
        poolFinishListener = listener;
        return this;
    }

    /**
     * Kept as an inner class so it can reach the enclosing pool's poolFinishListener and
     * requestList.
     */
    private class MyRequestFinishedListener<T> implements RequestQueue.RequestFinishedListener<T> {

        private int requestCount;
        private final RequestQueue<T> mRequestQueue;

        private MyRequestFinishedListener(RequestQueue<T> queue) {
            mRequestQueue = queue;
        }

        private void setRequestCount(int count) {
            requestCount = count;
        }

        @Override
        public void onRequestFinished(Request<T> request) {
            Logger.e("POOL: Finish " + request.getSequence());
            if (poolFinishListener != null) {
                poolFinishListener.finishRequest(request);
            }
            // The count drops only after finishRequest, so the last request's finishRequest comes
            // before finishAll.
            requestCount--;
            if (requestCount == 0) {
                if (poolFinishListener != null) {
                    poolFinishListener.finishAll();
                }
                // Stopping the queue, clearing the list and removing this listener happen only
                // when the count reaches zero.
                mRequestQueue.stop();
                requestList.clear();
                mRequestQueue.removeRequestFinishedListener(this);
                Logger.e("POOL: Finish ALL");
            }
        }

    }

}
