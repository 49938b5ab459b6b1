/* Stand-in for the app's forked Volley HTTP library: a cache that sees the request it answers for. */
package com.android.volley;

import java.util.Collections;
import java.util.Map;

public interface Cache<T> {

    void initialize();

    Entry<T> get(Request<T> request, String key);

    void put(Request<T> request, String key, Entry<T> entry);

    void invalidate(Request<T> request, String key, boolean fullExpire);

    void remove(String key);

    void clear();

    class Entry<T> {
        public byte[] data;
        public Map<String, String> responseHeaders = Collections.emptyMap();
        /** Parsed value, kept by caches that store objects rather than bytes. */
        public T response;
        /** Until then the entry may be served at all. */
        public long ttl;
        /** Until then the entry is served without asking the network. */
        public long softTtl;

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            return softTtl < System.currentTimeMillis();
        }
    }
}
