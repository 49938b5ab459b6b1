/*
 * Puts a request on a Volley queue according to an ExecuteType, after first setting whether its
 * response may be cached.
 */
package com.obneren;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * @Description a util
 */
public class ObneRenUtil {
    /**
     * 队列添加任务
     *
     * @param rq         RequestQueue
     * @param request    request
     * @param executeType   执行类型
     */
    public static void add(RequestQueue rq, Request<?> request, ExecuteType executeType) {
        // For a non-null request, executeType and rq must be non-null, since switching on a null
        // enum throws NullPointerException.
        if (request == null) {
            return;
        }
        boolean shouldCache = false;
        switch (executeType) {
            case ERROR_NETWORK_THEN_CACHE:
            case ONLY_CACHE_BUT_UPDATE_CACHE_BY_NETWORK:
            case FIRST_CACHE_THEN_NETWORK:
            case FIRST_NETWORK_THEN_CACHE:
                shouldCache = true;
                break;
            default:
                break;
        }
        // ONLY_CACHE and ONLY_NETWORK keep shouldCache false; ONLY_CACHE still goes to the cache
        // queue.
        request.setShouldCache(shouldCache);
        switch (executeType) {
            case FIRST_CACHE_THEN_NETWORK:
            case ONLY_CACHE_BUT_UPDATE_CACHE_BY_NETWORK:
            case ONLY_CACHE:
                rq.addToCacheQueue(request);
                break;
            case FIRST_NETWORK_THEN_CACHE:
            case ERROR_NETWORK_THEN_CACHE:
            case ONLY_NETWORK:
                rq.addToNetworkQueue(request);
                break;
            // Any other ExecuteType takes the queue's ordinary add path.
            default:
                rq.add(request);
                break;
        }
    }
}
