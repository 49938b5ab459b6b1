/*
 * Runs several requests as one unit on top of a RequestBatch. add(handle) collects the requests.
 * add(callback) wraps the callback as the batch listener, forwarding each finished request and
 * then the end of the batch. start executes the batch, so both adds belong before it.
 */
package com.obneren.group;

import com.android.volley.Request;
import com.obneren.RequestHandle;
import com.obneren.batch.BatchCallback;
import com.obneren.batch.RequestBatch;

/**
 * 一组请求一起执行，全部结束后回调，由 RequestBatch 完成
 */
public class RequestGroup {
    private final RequestBatch batch = RequestBatch.create();

    public static RequestGroup create() {
        return new RequestGroup();
    }

    public RequestGroup add(RequestHandle handle) {
        // Only handles that are also Volley Requests join the batch. Any other RequestHandle is
        // dropped without notice and never counts toward completion.
        if (handle instanceof Request) {
            batch.add((Request) handle);
        }
        return this;
    }

    public RequestGroup add(final RequestGroupCallback callback) {
        // The callback is captured by the anonymous listener, so it must not be null. Otherwise
        // the first notification throws.
        batch.setListener(new BatchCallback() {
            @Override
            public void onRequestFinished(Request<?> request) {
                callback.onRequest(request);
            }

            @Override
            public void onBatchFinished() {
                callback.onComplete();
            }
        });
        return this;
    }

    public void start() {
        batch.execute();
    }
}
