/*
 * A single method that returns the PushStateListener channel built from the app's id and key; the
 * shown implementation builds a new one per call.
 */
package com.sina.weibo.unifypushsdk.syschannel.huaweipush;

import com.sina.weibo.unifypushsdk.PushStateListener;

/**
 * What the Huawei push module offers the unified push SDK. HuaweiPushProxy loads its
 * implementation by class name; without the module the proxy is null and the channel is off.
 */
public interface IHuaweiPush {

    PushStateListener getHuaweiChannel(String appId, String appKey);
}
