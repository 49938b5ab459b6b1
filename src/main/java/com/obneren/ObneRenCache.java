/*
 * Volley Cache whose entries live in each request's own AResponseCache. get, put and invalidate
 * find that cache on an ARequest and forward the key, while initialize, clear and remove(key) do
 * nothing. A request of another type, or an ARequest with no response cache, always misses on get
 * and has nothing stored on put.
 */
package com.obneren;

import androidx.annotation.Nullable;

import com.android.volley.Cache;
import com.android.volley.Request;

public class ObneRenCache<T> implements Cache<T> {
    @Override
    public void initialize() {

    }

    @Nullable
    @Override
    public Entry<T> get(Request<T> request, String key) {
        if (request instanceof ARequest) {
            ARequest<T> tRequest = (ARequest<T>) request;
            AResponseCache<T> responseCache = tRequest.getResponseCache();
            Entry<T> entry = null;
            if (responseCache != null) {
                // Any exception from read is printed and reported as a miss (null), so the request
                // continues as if nothing were cached.
                try {
                    entry = responseCache.read(key, tRequest.getResponseParser());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return entry;
            }
        }

        return null;
    }

    @Override
    public void put(Request<T> request, String key, Entry<T> entry) {
        if (request instanceof ARequest) {
            ARequest<T> tRequest = (ARequest<T>) request;
            AResponseCache<T> responseCache = tRequest.getResponseCache();
            if (responseCache != null) {
                // A failing write is printed and ignored, so the exception does not reach the
                // queue.
                try {
                    responseCache.put(key, entry);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * fullExpire is not used: soft and full expiry both remove the entry from the response cache.
     */
    @Override
    public void invalidate(Request<T> request, String key, boolean fullExpire) {
        if (request instanceof ARequest) {
            ARequest<T> tRequest = (ARequest<T>) request;
            AResponseCache<T> responseCache = tRequest.getResponseCache();
            if (responseCache != null) {
                try {
                    responseCache.remove(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void clear() {

    }

    @Override
    public void remove(String key) {

    }
}
