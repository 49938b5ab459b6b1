/*
 * Adds nothing of its own; both constructors pass the context and either listener type straight to
 * the parent.
 */
package com.lorlator.http;

import android.content.Context;

/**
 * Between register and unregister, tells its listener when the network comes up or goes down: the
 * app's cn.com.galvevio.sports.helper.NetworkBroadcastReceiverHelper under this module's name.
 */
public class NetworkBroadcastReceiverHelper extends cn.com.galvevio.sports.helper.NetworkBroadcastReceiverHelper {

    public NetworkBroadcastReceiverHelper(Context context, NetworkStateCallback callback) {
        super(context, callback);
    }

    public NetworkBroadcastReceiverHelper(Context context, OnNetworkStateChangedListener listener) {
        super(context, listener);
    }
}
