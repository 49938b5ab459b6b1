/*
 * Key-to-Cache.Entry storage that DelegatingCache forwards reads, writes and invalidations to.
 */
package com.obneren;

import com.android.volley.Cache;

public interface EntryStore<T> {

    Cache.Entry<T> get(String key);

    void put(String key, Cache.Entry<T> entry);

    void remove(String key);

}
