/*
 * Runs a batch of Volley requests at once on a fresh request queue and tells a listener as each
 * one finishes and again when all have. Callers chain createPool, addRequest and
 * setVolleyPoolFinishListener, then call execute once. The inner listener counts finished requests
 * down from the batch size. At zero it reports completion, stops the queue, empties requestList
 * and unregisters itself.
 */
package com.pelvovan;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 同时处理多个请求(此无队列)
 */
public class VolleyPool {

    /**
     * Filled by addRequest before execute; its size at execute time is the count the finish
     * listener waits for.
     */
    private List<Request> requestList; // 请求列表

    private VolleyPoolFinishListener volleyPoolFinishListener; // 每个请求完成的监听

    private VolleyPool() {
        requestList = new ArrayList<>(0);
    }

    /**
     * 创建
     *
     * @return
     */
    public static VolleyPool createPool() {
        return new VolleyPool();
    }

    /**
     * 加入请求
     *
     * @param request
     * @return
     */
    public VolleyPool addRequest(Request request) {
        // Null requests are dropped, so they are neither queued nor counted.
        if (request != null) {
            requestList.add(request);
        }
        return this;
    }

    /**
     * 设置监听
     *
     * @param volleyPoolFinishListener
     * @return
     */
    public VolleyPool setVolleyPoolFinishListener(VolleyPoolFinishListener volleyPoolFinishListener) {
        this.volleyPoolFinishListener = volleyPoolFinishListener;
        return this;
    }

    /**
     * 开始执行
     *
     * @param context
     */
    public void execute(Context context) {
        // With nothing to run, finishAll fires right away on the calling thread and no queue is
        // created.
        if (requestList.isEmpty()) {
            if (volleyPoolFinishListener != null) {
                volleyPoolFinishListener.finishAll();
            }
        } else {
            // Each execute builds its own queue, which MyRequestFinishedListener stops once the
            // count reaches zero.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            for (Request request : requestList) {
                requestQueue.add(request);
            }

            MyRequestFinishedListener myRequestFinishedListener = new MyRequestFinishedListener(requestQueue);
            myRequestFinishedListener.setRequestCount(requestList.size());
            requestQueue.addRequestFinishedListener(myRequestFinishedListener);
        }

    }

    public class MyRequestFinishedListener implements RequestQueue.RequestFinishedListener {

        private RequestQueue mRequestQueue; // 请求队列
        private int requestCount; // 请求个数

        private void setRequestCount(int requestCount) {
            this.requestCount = requestCount;
        }

        private MyRequestFinishedListener(RequestQueue rq) {
            mRequestQueue = rq;
        }

        @Override
        public void onRequestFinished(Request request) {
            Config.e("POOL: Finish " + request.getSequence());

            if (volleyPoolFinishListener != null) {
                volleyPoolFinishListener.finishRequest(request);
            }
            // Example: three requests start the count at 3; the third finish brings it to 0, so
            // finishRequest for the last request runs before finishAll.
            requestCount--;
            if (requestCount == 0) {
                // 最后一次迭代

                if (volleyPoolFinishListener != null) {
                    volleyPoolFinishListener.finishAll();
                }

                mRequestQueue.stop();
                requestList.clear();
                mRequestQueue.removeRequestFinishedListener(this);
                Config.e("POOL: Finish ALL");
            }
        }
    }

}
