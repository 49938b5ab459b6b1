/*
 * Stateless singleton. Each getOppoChannel call builds a new OppoPushChannel, passing its two
 * strings in the order they arrive. isOppoSysChannel asks PushManager.isSupportPush on every call
 * and keeps no answer.
 */
package com.sina.weibo.unifypushsdk.oppopush;

import android.content.Context;

import com.coloros.mcssdk.PushManager;
import com.sina.weibo.unifypushsdk.OppoPushChannel;
import com.sina.weibo.unifypushsdk.PushStateListener;
import com.sina.weibo.unifypushsdk.syschannel.oppopush.IOppoPush;

/**
 * The OPPO push module of the unified push SDK: OppoPushProxy loads it by class name and
 * gets the channel that registers with the vendor's push service.
 */
public class IOppoPushImpl implements IOppoPush {

    private static final IOppoPushImpl INSTANCE = new IOppoPushImpl();

    public static IOppoPushImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public PushStateListener getOppoChannel(String appKey, String appSecret) {
        return new OppoPushChannel(appKey, appSecret);
    }

    @Override
    public boolean isOppoSysChannel(Context context) {
        return PushManager.isSupportPush(context);
    }
}
