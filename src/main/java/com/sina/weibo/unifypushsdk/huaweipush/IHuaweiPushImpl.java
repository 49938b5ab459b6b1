/*
 * Stateless singleton that only creates channels. Each getHuaweiChannel call builds a new
 * HuaweiChannel from the given app id and key, so a caller that needs one channel must keep it.
 */
package com.sina.weibo.unifypushsdk.huaweipush;

import com.sina.weibo.unifypushsdk.HuaweiChannel;
import com.sina.weibo.unifypushsdk.PushStateListener;
import com.sina.weibo.unifypushsdk.syschannel.huaweipush.IHuaweiPush;

/**
 * The Huawei push module of the unified push SDK: HuaweiPushProxy loads it by class name and
 * gets the channel that registers with the vendor's push service.
 */
public class IHuaweiPushImpl implements IHuaweiPush {

    private static final IHuaweiPushImpl INSTANCE = new IHuaweiPushImpl();

    public static IHuaweiPushImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public PushStateListener getHuaweiChannel(String appId, String appKey) {
        return new HuaweiChannel(appId, appKey);
    }
}
