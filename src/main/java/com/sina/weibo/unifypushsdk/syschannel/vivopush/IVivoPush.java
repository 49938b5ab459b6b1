/*
 * Two calls: one builds the channel from the app's id and key, and the other takes a Context and
 * tells whether the vendor's system channel applies.
 */
package com.sina.weibo.unifypushsdk.syschannel.vivopush;

import android.content.Context;

import com.sina.weibo.unifypushsdk.PushStateListener;

/**
 * What the vivo push module offers the unified push SDK. VivoPushProxy loads its
 * implementation by class name; without the module the proxy is null and the channel is off.
 */
public interface IVivoPush {

    PushStateListener getVivoChannel(String appId, String appKey);

    boolean isVivoSysChannel(Context context);
}
