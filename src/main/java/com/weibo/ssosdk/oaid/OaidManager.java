/*
 * Starts OAID retrieval by asking a factory for a device-specific provider and forwarding the
 * caller's callback to it; failures are swallowed.
 */
package com.weibo.ssosdk.oaid;

import android.content.Context;

import com.weibo.ssosdk.oaid.provider.OaidProviderFactory;

/**
 * Oaid获取类
 *
 */

public final class OaidManager implements OaidCallback {

    static OaidProvider provider;

    public static void start(Context context, OaidCallback callback) {
        try {
            provider = OaidProviderFactory.create(context);
            if(provider == null){
                return;
            }
            provider.requestOaid(callback);
        } catch (Exception e) {
        }
    }

    @Override
    public void onOaidReceived(String oaid) {

    }

    /**
     * True once start has stored a non-null provider, whether or not an OAID has arrived yet.
     */
    public static synchronized boolean isReady() {
        return provider != null;
    }

}
