/* Stand-in for the app's forked Volley HTTP library: a request's listeners as a Future of its answer. */
package com.android.volley.toolbox;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RequestFuture<T> implements Future<T>, Response.Listener<T>, Response.ErrorListener {
    private boolean done;
    private T result;
    private VolleyError error;

    @Override
    public synchronized void onResponse(T response) {
        done = true;
        result = response;
        notifyAll();
    }

    @Override
    public synchronized void onErrorResponse(VolleyError error) {
        done = true;
        this.error = error;
        notifyAll();
    }

    /** The request is not reachable from here; cancel it on the queue. */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Nothing is cancelled and the result is always false; upstream Volley's RequestFuture
        // cancels the request given to setRequest and reports that in isCancelled.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized T get() throws InterruptedException, ExecutionException {
        while (!done) {
            wait();
        }
        return answer();
    }

    @Override
    public synchronized T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.currentTimeMillis() + unit.toMillis(timeout);
        while (!done) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                throw new TimeoutException();
            }
            wait(left);
        }
        return answer();
    }

    private T answer() throws ExecutionException {
        if (error != null) {
            throw new ExecutionException(error);
        }
        return result;
    }
}
