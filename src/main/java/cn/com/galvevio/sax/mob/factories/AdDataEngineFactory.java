/*
 * Builds AdDataEngine objects: the static create forwards to the protected instance, so a subclass
 * assigned to instance can change what internalCreate returns.
 */
package cn.com.galvevio.sax.mob.factories;

import android.content.Context;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.param.SaxParams;

public class AdDataEngineFactory {
    protected static AdDataEngineFactory instance = new AdDataEngineFactory();

    public static AdDataEngine create(Context context, SaxParams saxParams){
        return instance.internalCreate(context, saxParams);
    }

    protected AdDataEngine internalCreate(Context context, SaxParams saxParams){
        AdDataEngine engine = new AdDataEngine(context, saxParams);
        return engine;
    }
}
