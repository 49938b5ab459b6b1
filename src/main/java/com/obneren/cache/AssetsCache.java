/*
 * A read-only response cache that serves app assets. read turns the key into an asset name, loads
 * the bytes through AssetsUtil and parses them as UTF-8 into an entry that never expires. put and
 * remove do nothing, so nothing a caller writes here is ever kept.
 */
package com.obneren.cache;

import android.content.res.Resources;

import com.android.volley.Cache;
import com.obneren.AResponseCache;
import com.obneren.AResponseParser;
import com.obneren.util.AssetsUtil;

/**
 * 读取 file:///android_asset/ 下的文件作为请求结果；assets 只读，put 与 remove 不做事
 */
public class AssetsCache<T> implements AResponseCache<T> {
    private static final String ASSETS_PREFIX = "file:///android_asset/";

    private final Resources resources;

    public AssetsCache(Resources resources) {
        this.resources = resources;
    }

    @Override
    public Cache.Entry<T> read(String cacheKey, AResponseParser<T> responseParser) {
        if (cacheKey == null || resources == null || responseParser == null) {
            return null;
        }
        String name = cacheKey.startsWith(ASSETS_PREFIX) ? cacheKey.substring(ASSETS_PREFIX.length()) : cacheKey;
        byte[] data = AssetsUtil.read(resources, name);
        if (data == null) {
            return null;
        }
        try {
            Cache.Entry<T> entry = new Cache.Entry<>();
            entry.data = data;
            entry.response = responseParser.parse(data, "UTF-8");
            // Both TTLs are set to Long.MAX_VALUE, so Volley's expiry checks always treat an asset
            // entry as fresh.
            entry.ttl = Long.MAX_VALUE;
            entry.softTtl = Long.MAX_VALUE;
            return entry;
        } catch (Exception e) {
            // A parse failure returns null, so callers cannot tell a bad asset from a missing one.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void put(String cacheKey, Cache.Entry<T> entry) {
    }

    @Override
    public void remove(String cacheKey) {
    }
}
