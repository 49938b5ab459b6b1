/*
 * Stateless singleton. getMiChannel builds a new MiuiChannel from the app id and key on each call.
 * isMIUISysChannel passes the context to MiPushClient.shouldUseMIUIPush on every call and keeps no
 * result.
 */
package com.sina.weibo.unifypushsdk.mipush;

import android.content.Context;

import com.sina.weibo.unifypushsdk.MiuiChannel;
import com.sina.weibo.unifypushsdk.PushStateListener;
import com.sina.weibo.unifypushsdk.syschannel.mipush.IMiPush;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * The Mi push module of the unified push SDK: MiPushProxy loads it by class name and
 * gets the channel that registers with the vendor's push service.
 */
public class IMiPushImpl implements IMiPush {

    private static final IMiPushImpl INSTANCE = new IMiPushImpl();

    public static IMiPushImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public PushStateListener getMiChannel(String appId, String appKey) {
        return new MiuiChannel(appId, appKey);
    }

    @Override
    public boolean isMIUISysChannel(Context context) {
        return MiPushClient.shouldUseMIUIPush(context);
    }
}
