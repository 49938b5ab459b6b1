/*
 * Stand-in for the app's forked Volley HTTP library: the request queue, with one cache thread, a
 * pool of network threads and delivery of the answers on the main thread. Besides add(), the fork
 * lets a request start at the cache (addToCacheQueue) or at the network (addToNetworkQueue).
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.toolbox.BasicNetwork;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests enter through add, addToCacheQueue or addToNetworkQueue, which stamp a route and
 * sequence number and register the request. A cache thread and a pool of network threads take
 * requests from priority queues, and deliver posts each answer and the finish to the main thread.
 * Unlike Volley, the queue holds back no second request with the same cache key while one is in
 * flight.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class RequestQueue<T> {

    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    public interface RequestFinishedListener<T> {
        void onRequestFinished(Request<T> request);
    }

    /** Where a request entered the queue. */
    enum Route {
        /** add(): a fresh cache entry answers, a soft-expired one answers and is refreshed; else the network. */
        DEFAULT,
        /** addToCacheQueue(): any cached entry answers first; then, when the request caches, the network. */
        CACHE_FIRST,
        /** addToNetworkQueue(): the network; when it fails and the request caches, the cached entry. */
        NETWORK_FIRST
    }

    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    private final Cache<T> cache;
    private final BasicNetwork<T> network;
    private final Thread[] networkThreads;
    private Thread cacheThread;
    private final PriorityBlockingQueue<Request<?>> cacheQueue = new PriorityBlockingQueue<>();
    private final PriorityBlockingQueue<Request<?>> networkQueue = new PriorityBlockingQueue<>();
    private final Set<Request<?>> currentRequests = new HashSet<>();
    private final List<RequestFinishedListener<T>> finishedListeners = new ArrayList<>();
    private final AtomicInteger sequenceGenerator = new AtomicInteger();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(Cache<T> cache, BasicNetwork<T> network, int threadPoolSize) {
        this.cache = cache;
        this.network = network;
        this.networkThreads = new Thread[threadPoolSize];
    }

    public RequestQueue(Cache<T> cache, BasicNetwork<T> network) {
        this(cache, network, DEFAULT_NETWORK_THREAD_POOL_SIZE);
    }

    public void start() {
        stop();
        // Unlike Volley's dispatchers, neither the cache thread nor the network threads lower
        // themselves to background priority.
        cacheThread = new Thread(this::runCacheDispatcher, "Volley-cache");
        cacheThread.start();
        for (int i = 0; i < networkThreads.length; i++) {
            networkThreads[i] = new Thread(this::runNetworkDispatcher, "Volley-network-" + i);
            networkThreads[i].start();
        }
    }

    /** Stops the dispatcher threads; requests still queued wait for the next start(). */
    public void stop() {
        if (cacheThread != null) {
            cacheThread.interrupt();
            cacheThread = null;
        }
        for (int i = 0; i < networkThreads.length; i++) {
            if (networkThreads[i] != null) {
                networkThreads[i].interrupt();
                networkThreads[i] = null;
            }
        }
    }

    public <R> Request<R> add(Request<R> request) {
        enter(request, Route.DEFAULT);
        (request.shouldCache() ? cacheQueue : networkQueue).add(request);
        return request;
    }

    public <R> Request<R> addToCacheQueue(Request<R> request) {
        enter(request, Route.CACHE_FIRST);
        cacheQueue.add(request);
        return request;
    }

    public <R> Request<R> addToNetworkQueue(Request<R> request) {
        enter(request, Route.NETWORK_FIRST);
        networkQueue.add(request);
        return request;
    }

    private void enter(Request<?> request, Route route) {
        request.route = route;
        request.sequence = sequenceGenerator.incrementAndGet();
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
    }

    public void cancelAll(RequestFilter filter) {
        synchronized (currentRequests) {
            for (Request<?> request : currentRequests) {
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    public void cancelAll(final Object tag) {
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        cancelAll(request -> request.getTag() == tag);
    }

    public void addRequestFinishedListener(RequestFinishedListener<T> listener) {
        synchronized (finishedListeners) {
            finishedListeners.add(listener);
        }
    }

    public void removeRequestFinishedListener(RequestFinishedListener<T> listener) {
        synchronized (finishedListeners) {
            finishedListeners.remove(listener);
        }
    }

    private void finish(Request<?> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
        List<RequestFinishedListener<T>> listeners;
        synchronized (finishedListeners) {
            listeners = new ArrayList<>(finishedListeners);
        }
        for (RequestFinishedListener<T> listener : listeners) {
            listener.onRequestFinished((Request<T>) request);
        }
    }

    private void runCacheDispatcher() {
        cache.initialize();
        while (!Thread.currentThread().isInterrupted()) {
            Request<T> request;
            try {
                request = (Request<T>) cacheQueue.take();
            } catch (InterruptedException e) {
                // Any interrupt ends the thread here, while Volley's dispatchers keep taking
                // requests unless quit() was called.
                return;
            }
            if (request.isCanceled()) {
                postFinish(request);
                continue;
            }
            Cache.Entry<T> entry = readCache(request);
            if (request.route == Route.CACHE_FIRST) {
                Response<T> cached = entry == null ? null : parse(request, entry);
                if (request.shouldCache()) {
                    if (cached != null && cached.isSuccess()) {
                        deliver(request, cached, true);
                    }
                    networkQueue.add(request);
                } else if (cached != null) {
                    deliver(request, cached, false);
                } else {
                    deliver(request, Response.<T>error(new VolleyError("no cached response for " + request.getCacheKey())), false);
                }
            } else if (entry == null || entry.isExpired()) {
                networkQueue.add(request);
            } else {
                Response<T> cached = parse(request, entry);
                if (!cached.isSuccess()) {
                    networkQueue.add(request);
                } else if (entry.refreshNeeded()) {
                    deliver(request, cached, true);
                    networkQueue.add(request);
                } else {
                    deliver(request, cached, false);
                }
            }
        }
    }

    private void runNetworkDispatcher() {
        while (!Thread.currentThread().isInterrupted()) {
            Request<T> request;
            try {
                request = (Request<T>) networkQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            if (request.isCanceled()) {
                postFinish(request);
                continue;
            }
            Response<T> response;
            try {
                NetworkResponse<T> networkResponse = network.performRequest(request);
                response = request.parseNetworkResponse(networkResponse);
                if (response.isSuccess() && request.shouldCache() && response.cacheEntry != null) {
                    cache.put(request, request.getCacheKey(), response.cacheEntry);
                }
            } catch (VolleyError e) {
                response = Response.error(request.parseNetworkError(e));
            } catch (Exception e) {
                response = Response.error(new VolleyError(e));
            }
            if (!response.isSuccess() && request.route == Route.NETWORK_FIRST && request.shouldCache()) {
                Cache.Entry<T> entry = readCache(request);
                Response<T> cached = entry == null ? null : parse(request, entry);
                if (cached != null && cached.isSuccess()) {
                    response = cached;
                }
            }
            deliver(request, response, false);
        }
    }

    private Cache.Entry<T> readCache(Request<T> request) {
        try {
            return cache.get(request, request.getCacheKey());
        } catch (Exception e) {
            VolleyLog.e("cache read failed for %s: %s", request.getCacheKey(), e);
            return null;
        }
    }

    /** Turns a cache entry back into a response, handing its parsed value on as well. */
    private Response<T> parse(Request<T> request, Cache.Entry<T> entry) {
        NetworkResponse<T> networkResponse = new NetworkResponse<>(200, entry.data, entry.responseHeaders);
        networkResponse.response = entry.response;
        try {
            return request.parseNetworkResponse(networkResponse);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Hands the answer to the request on the main thread; a final answer also finishes it, while
     * after an intermediate (cached) one the request goes on to the network.
     */
    private void deliver(final Request<T> request, final Response<T> response, final boolean intermediate) {
        if (response.isSuccess()) {
            request.markDelivered();
        }
        mainHandler.post(() -> {
            if (!request.isCanceled()) {
                if (response.isSuccess()) {
                    request.deliverResponse(response.result);
                } else {
                    request.deliverError(response.error);
                }
            }
            if (!intermediate) {
                finish(request);
            }
        });
    }

    private void postFinish(final Request<?> request) {
        mainHandler.post(() -> finish(request));
    }
}
