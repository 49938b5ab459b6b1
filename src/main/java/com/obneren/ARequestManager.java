/*
 * Enum singleton that owns one Volley request queue. Its constructor first installs a new
 * CookieManager as the JVM-wide default CookieHandler, then builds and starts the queue. As a
 * result, connections made through HurlStack and the writes from ARequestCookieHelper share one
 * cookie store.
 */
package com.obneren;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

import java.net.CookieHandler;
import java.net.CookieManager;

enum ARequestManager {
    INSTANCE;

    private final RequestQueue<?> mRequestQueue;

    ARequestManager() {
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        mRequestQueue = newRequestQueue();
    }

    /**
     * 初始化动作
     */
    void init() {
    }

    /**
     * Hands the request to ObneRenUtil, which chooses the cache or network queue from executeType.
     */
    void add(Request<?> request, ExecuteType executeType) {
        ObneRenUtil.add(mRequestQueue, request, executeType);
    }

    private <T> RequestQueue<T> newRequestQueue() {
        HurlStack stack = new HurlStack();
        BasicNetwork network = new BasicNetwork<>(stack);
        // ObneRenCache forwards to each ARequest's own response cache instead of keeping entries
        // itself.
        RequestQueue<T> queue = new RequestQueue<>(new ObneRenCache<T>(), network);
        // When the queue reports a request finished, finish() is called on ARequest instances;
        // requests of other types are left alone.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<T>() {
            @Override
            public void onRequestFinished(Request<T> request) {
                if (request instanceof ARequest) {
                    ARequest<T> tRequest = (ARequest<T>) request;
                    tRequest.finish();
                }
            }
        });
        queue.start();
        return queue;
    }

    void cancelAllRequest() {
        if (mRequestQueue != null) {
            // A filter that accepts every request cancels all queued and running requests.
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }

    void cancelRequestsByTag(Object tag) {
        if (tag == null) {
            return;
        }
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
