/*
 * Builds the task that prefetches ads for the cache. The static create forwards to a replaceable
 * instance, so a subclass assigned to instance changes what every caller gets.
 */
package cn.com.galvevio.sax.mob.factories;

import android.content.Context;

import cn.com.galvevio.sax.mob.AdCacheFetcherTask;
import cn.com.galvevio.sax.mob.AdDataEngine;

/**
 * 创建预加载(缓存)广告的请求任务; 给instance赋子类即可改变创建的任务
 */
public class AdCacheFetchTaskFactory {
    protected static AdCacheFetchTaskFactory instance = new AdCacheFetchTaskFactory();

    public static AdCacheFetcherTask create(Context context, AdDataEngine engine, int timeout) {
        return instance.internalCreate(context, engine, timeout);
    }

    protected AdCacheFetcherTask internalCreate(Context context, AdDataEngine engine, int timeout) {
        // The default ignores context; the parameter is there for subclasses.
        return new AdCacheFetcherTask(engine, timeout);
    }
}
