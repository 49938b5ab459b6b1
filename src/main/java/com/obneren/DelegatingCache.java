/*
 * A Volley Cache that holds nothing itself. get, put and invalidate take the EntryStore returned
 * by a VolleyRequest's getResponseHandler and forward the key to it. For a request of another type
 * or a null handler, reads miss and writes are dropped. An exception thrown by the store is
 * printed and likewise ends as a miss or a dropped write.
 */
package com.obneren;

import androidx.annotation.Nullable;

import com.android.volley.Cache;
import com.android.volley.Request;

public class DelegatingCache<T> implements Cache<T> {

    @Override
    public void initialize() {
    }

    @Nullable
    @Override
    public Entry<T> get(Request<T> request, String key) {
        if (request instanceof VolleyRequest){
            // The response handler must implement EntryStore. The cast sits outside the try, so a
            // handler of another type throws ClassCastException to the caller rather than counting
            // as a miss.
            final EntryStore<T> handler = (EntryStore<T>) ((VolleyRequest) request).getResponseHandler();
            if (handler != null){
                try {
                    return handler.get(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public void put(Request<T> request, String key, Entry<T> entry) {
        if (request instanceof VolleyRequest){
            final EntryStore<T> handler = (EntryStore<T>) ((VolleyRequest) request).getResponseHandler();
            if (handler != null){
                try {
                    handler.put(key, entry);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void invalidate(Request<T> request, String key, boolean fullExpire) {
        if (request instanceof VolleyRequest){
            final EntryStore<T> handler = (EntryStore<T>) ((VolleyRequest) request).getResponseHandler();
            if (handler != null){
                try {
                    // fullExpire is not consulted; every invalidation removes the entry outright.
                    handler.remove(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void remove(String key) {

    }

    @Override
    public void clear() {

    }
}
