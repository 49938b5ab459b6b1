/*
 * Runs a set of Volley requests on a fresh RequestQueue of their own and reports progress through
 * a BatchCallback. execute drops null entries and builds the queue with a DelegatingCache, a
 * HurlStack network and two network threads. It then hands each request to RequestDispatcher, with
 * the request's ExecuteType if it is a VolleyRequest, otherwise NONE. The inner PoolListener
 * counts finished requests down from the batch size. At zero it reports the batch finished, stops
 * the queue, clears the request list and unregisters itself.
 */
package com.obneren.batch;

import app.res.log.Logger;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.obneren.DelegatingCache;
import com.obneren.ExecuteType;
import com.obneren.RequestDispatcher;
import com.obneren.VolleyRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestBatch{

    private List<Request> requests = new ArrayList<>(0);
    private BatchCallback listener;

    private RequestBatch(){}

    public static RequestBatch create(){
        return new RequestBatch();
    }

    public RequestBatch add(Request request){
        if (request != null){
            requests.add(request);
        }
        return this;
    }

    /**
     * This replaces, rather than appends to, any requests added before. A null or empty list keeps
     * the current ones.
     */
    public RequestBatch addRequests(List<Request> requests){
        if (requests != null && !requests.isEmpty()){
            this.requests.clear();
            this.requests.addAll(requests);
        }
        return this;
    }

    public RequestBatch setListener(BatchCallback listener){
        this.listener = listener;
        return this;
    }

    public void execute(){
        // Nulls are stripped before the size is taken, so the countdown passed to createQueue
        // counts only real requests.
        requests.removeAll(Collections.singleton(null));
        // An empty batch never creates a queue. The listener gets onBatchFinished at once, with no
        // onRequestFinished calls before it.
        if (requests.isEmpty()){
            if (listener != null){
                listener.onBatchFinished();
            }
            return;
        }

        final RequestQueue queue = createQueue(requests.size());

        ExecuteType executeType;
        for (Request request : requests) {
            if (request == null){
                continue;
            }

            executeType = ExecuteType.NONE;
            if (request instanceof VolleyRequest){
                executeType = ((VolleyRequest) request).getExecuteType();
            }
            RequestDispatcher.dispatch(queue, request, executeType);
        }
    }

    private <T> RequestQueue<T> createQueue(int maxCount){
        final BasicNetwork<T> network = new BasicNetwork<T>(new HurlStack());
        // The last argument is Volley's network thread pool size, so at most two requests run on
        // the network at a time.
        final RequestQueue<T> queue = new RequestQueue<T>(new DelegatingCache<T>(), network, 2 );
        final PoolListener<T> listener = new PoolListener<>(queue);
        listener.setRemaining(maxCount);
        queue.addRequestFinishedListener(listener);
        queue.start();
        return queue;
    }

    private class PoolListener<T> implements RequestQueue.RequestFinishedListener<T>{

        private RequestQueue<T> queue;
        /**
         * Set once from the batch size and lowered by one per finished request; reaching exactly
         * zero triggers teardown.
         */
        private int remaining;

        private PoolListener(RequestQueue<T> queue) {
            this.queue = queue;
        }

        private void setRemaining(int remaining) {
            this.remaining = remaining;
        }

        @Override
        public void onRequestFinished(Request<T> request) {
            Logger.log("POOL: Finish "+request.getSequence());

            if (listener != null){
                listener.onRequestFinished(request);
            }
            remaining --;
            // For a batch of 3, the third finish takes remaining from 1 to 0. The user listener
            // then gets onRequestFinished for that request before onBatchFinished.
            if (remaining == 0){
                if (listener != null){
                    listener.onBatchFinished();
                }
                this.queue.stop();
                // This clears the outer batch's list, so calling execute again on the same batch
                // reports an empty batch at once.
                requests.clear();
                this.queue.removeRequestFinishedListener(this);
                Logger.log("POOL: Finish ALL");
            }
        }
    }

}
