package cn.com.galvevio.sax.mob.factories;

import android.content.Context;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.AdFetcherTask;

/**
 * Assigning a subclass to instance changes what every create call builds. TIME_OUT is passed
 * through unchanged.
 */
public class AdFetchTaskFactory {
    protected static AdFetchTaskFactory instance = new AdFetchTaskFactory();

    public static AdFetcherTask create(Context context, AdDataEngine engine,int TIME_OUT){
        return instance.internalCreate(context, engine,TIME_OUT);
    }

    protected AdFetcherTask internalCreate(Context context, AdDataEngine engine,int TIME_OUT){
        AdFetcherTask task = new AdFetcherTask(context, engine,TIME_OUT);
        return task;
    }
}
