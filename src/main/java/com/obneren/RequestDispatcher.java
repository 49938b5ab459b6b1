/*
 * Routes one request into a Volley queue according to its ExecuteType. It first decides whether
 * the response may be cached, then picks the cache queue, the network queue or the queue's
 * ordinary add path.
 */
package com.obneren;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class RequestDispatcher {

    public static void dispatch(RequestQueue queue, Request<?> request, ExecuteType executeType) {
        if (request == null){
            return;
        }

        // Caching is on only for the four modes that mix cache and network. ONLY_CACHE,
        // ONLY_NETWORK, NONE and any other value run with it off.
        final boolean useCache;
        switch (executeType){
            case FIRST_CACHE_THEN_NETWORK:
            case FIRST_NETWORK_THEN_CACHE:
            case ONLY_CACHE_BUT_UPDATE_CACHE_BY_NETWORK:
            case ERROR_NETWORK_THEN_CACHE:
                useCache = true;
                break;
            default:
                useCache = false;
                break;
        }
        request.setShouldCache(useCache);

        // NONE and any unlisted value go through queue.add, which leaves the choice of cache or
        // network to the queue itself.
        switch (executeType){
            case FIRST_CACHE_THEN_NETWORK:
            case ONLY_CACHE:
            case ONLY_CACHE_BUT_UPDATE_CACHE_BY_NETWORK:
                queue.addToCacheQueue(request);
                break;
            case FIRST_NETWORK_THEN_CACHE:
            case ERROR_NETWORK_THEN_CACHE:
            case ONLY_NETWORK:
                queue.addToNetworkQueue(request);
                break;
            case NONE:
            default:
                queue.add(request);
                break;
        }
    }
}
