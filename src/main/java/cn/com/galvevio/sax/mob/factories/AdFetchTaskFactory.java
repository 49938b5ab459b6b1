/*
 * Builds AdFetcherTask objects from an engine, a timeout and a result callback; the static create
 * forwards to the protected instance, whose internalCreate a subclass can override to return
 * another task.
 */
package cn.com.galvevio.sax.mob.factories;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.AdFetcherTask;
import cn.com.galvevio.sax.mob.RealTimeResultCallback;

public class AdFetchTaskFactory {
    protected static AdFetchTaskFactory instance = new AdFetchTaskFactory();

    public static AdFetcherTask create(AdDataEngine engine,int TIME_OUT, RealTimeResultCallback callback){
        return instance.internalCreate(engine,TIME_OUT, callback);
    }

    protected AdFetcherTask internalCreate(AdDataEngine engine,int TIME_OUT, RealTimeResultCallback callback){
        AdFetcherTask task = new AdFetcherTask(engine,TIME_OUT, callback);
        return task;
    }
}
