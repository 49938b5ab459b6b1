/*
 * Stateless singleton. Each getVivoChannel call builds a new VivoPushChannel from the app id and
 * key. isVivoSysChannel asks PushClient for the given context whether it supports push (isSupport)
 * on every call, keeping no result.
 */
package com.sina.weibo.unifypushsdk.vivopush;

import android.content.Context;

import com.sina.weibo.unifypushsdk.VivoPushChannel;
import com.sina.weibo.unifypushsdk.PushStateListener;
import com.sina.weibo.unifypushsdk.syschannel.vivopush.IVivoPush;
import com.vivo.push.PushClient;

/**
 * The Vivo push module of the unified push SDK: VivoPushProxy loads it by class name and
 * gets the channel that registers with the vendor's push service.
 */
public class IVivoPushImpl implements IVivoPush {

    private static final IVivoPushImpl INSTANCE = new IVivoPushImpl();

    public static IVivoPushImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public PushStateListener getVivoChannel(String appId, String appKey) {
        return new VivoPushChannel(appId, appKey);
    }

    @Override
    public boolean isVivoSysChannel(Context context) {
        return PushClient.getInstance(context).isSupport();
    }
}
