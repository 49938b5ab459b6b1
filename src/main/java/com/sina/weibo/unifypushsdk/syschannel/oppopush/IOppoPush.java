/*
 * Two calls: one builds the channel from two app strings passed through in order, and the other
 * takes a Context and tells whether the vendor's system channel applies.
 */
package com.sina.weibo.unifypushsdk.syschannel.oppopush;

import android.content.Context;

import com.sina.weibo.unifypushsdk.PushStateListener;

/**
 * What the OPPO push module offers the unified push SDK. OppoPushProxy loads its
 * implementation by class name; without the module the proxy is null and the channel is off.
 */
public interface IOppoPush {

    PushStateListener getOppoChannel(String appId, String appKey);

    boolean isOppoSysChannel(Context context);
}
