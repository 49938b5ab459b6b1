/*
 * Two calls: one builds the channel from the app's id and key, and the other takes a Context and
 * tells whether the vendor's system channel applies.
 */
package com.sina.weibo.unifypushsdk.syschannel.mipush;

import android.content.Context;

import com.sina.weibo.unifypushsdk.PushStateListener;

/**
 * What the Xiaomi push module offers the unified push SDK. MiPushProxy loads its
 * implementation by class name; without the module the proxy is null and the channel is off.
 */
public interface IMiPush {

    PushStateListener getMiChannel(String appId, String appKey);

    boolean isMIUISysChannel(Context context);
}
