/*
 * Per-request response cache that ObneRenCache reads, writes and removes by cache key.
 */
package com.obneren;

import com.android.volley.Cache;

/**
 * @Description 响应结果缓存接口
 */
public interface AResponseCache<T> {
    Cache.Entry<T> read(String cacheKey, AResponseParser<T> responseParser);

    void put(String cacheKey, Cache.Entry<T> entry);

    void remove(String cacheKey);
}
