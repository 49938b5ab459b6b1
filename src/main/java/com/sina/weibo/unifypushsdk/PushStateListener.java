/*
 * Callback interface with a capability check plus bind and unbind notifications, each given a
 * Context.
 */
package com.sina.weibo.unifypushsdk;

import android.content.Context;

public interface PushStateListener {

    /**
     * 是否可以处理
     */
    boolean canHandle(Context context);

    /**
     * 已绑定
     */
    void onBind(Context context);

    /**
     * 已解绑
     */
    void onUnbind(Context context);
}
