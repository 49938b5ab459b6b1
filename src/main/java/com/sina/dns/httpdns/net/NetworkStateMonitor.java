/*
 * Watches Android connectivity broadcasts and turns them into connect and disconnect callbacks.
 * register caches the system ConnectivityManager and adds a receiver on the application context.
 * On each connectivity broadcast, the receiver calls getNetworkState. That method compares the
 * active network and the VPN network against the last values held in static fields. The first
 * evaluation only records a baseline and reports nothing. All state is static, so every receiver
 * added by repeated register calls shares one baseline.
 */
package com.sina.dns.httpdns.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateMonitor {

    private static ConnectivityManager connectivityManager;
    /**
     * Last seen connected state of the active network, whatever its type; false when there is no
     * active network.
     */
    private static boolean mobileConnected = false;
    /**
     * Last seen connected-or-connecting state of the VPN network.
     */
    private static boolean secondaryConnected = false;
    /**
     * Stays false until the first getNetworkState call, which only stores the baseline and returns
     * UNKNOWN.
     */
    private static boolean initialized = false;

    private enum NetworkState {

        NET_CONNECTED("NET_CONNECTED"),
        NET_DISCONNECTED("NET_DISCONNECTED"),
        NET_CONNECTED_SHAKE("NET_CONNECTED_SHAKE"),
        UNCHANGED("UNCHANGED"),
        UNKNOWN("UNKNOWN");

        private String label;
        NetworkState(String label) {
            this.label = label;
        }
    }

    /**
     * A null context or callback returns without registering anything.
     */
    public static void register(Context context, final NetChangeCallback callback) {
        if (context == null) {
            return;
        }
        if (callback == null){
            return ;
        }

        // The receiver is registered on the application context, not the caller's context, so it
        // is tied to the process.
        Context applicationContext = context.getApplicationContext();
        connectivityManager = (ConnectivityManager) applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();

                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    NetworkState networkState = NetworkStateMonitor.getNetworkState(context);
                    switch (networkState) {
                        case NET_CONNECTED_SHAKE:
                            callback.onDisconnected();
                            // falls through: a shaken connection is reported as reconnected
                        case NET_CONNECTED:
                            callback.onConnected();
                            break;
                        case NET_DISCONNECTED:
                            callback.onDisconnected();
                            break;
                        // UNCHANGED and UNKNOWN fire no callback, so the first broadcast, which
                        // only sets the baseline, is silent.
                        default:
                            break;
                    }
                }
            }
        };
        applicationContext.registerReceiver(receiver, filter);
    }

    private static NetworkState getNetworkState(Context context) {
        // Lazily fetches the manager when register has not stored one; without a context nothing
        // can be judged.
        if (connectivityManager == null) {
            if (context == null) {
                return NetworkState.UNKNOWN;
            }
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isMobileConnected = networkInfo == null ? false : networkInfo.isConnected();
        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        boolean isSecondaryConnected = networkInfo == null ? false : networkInfo.isConnectedOrConnecting();

        //获取当前网络状态信息
        if (!initialized) {
            initialized = true;
            mobileConnected = isMobileConnected;
            secondaryConnected = isSecondaryConnected;
            return NetworkState.UNKNOWN;
        }

        // A change in the active network wins over a VPN change, and both baselines are stored.
        // For example, with baseline (true, false), a broadcast seeing (false, true) returns
        // NET_DISCONNECTED, and a repeat of (false, true) returns UNCHANGED.
        if (mobileConnected != isMobileConnected) {
            mobileConnected = isMobileConnected;
            secondaryConnected = isSecondaryConnected;
            if (mobileConnected) {
                return NetworkState.NET_CONNECTED;
            } else {
                return NetworkState.NET_DISCONNECTED;
            }
        }

        // Only the VPN state changed. The receiver reports this as a disconnect then a connect,
        // even when the VPN went down.
        if (secondaryConnected != isSecondaryConnected) {
            secondaryConnected = isSecondaryConnected;
            return NetworkState.NET_CONNECTED_SHAKE;
        }
        return NetworkState.UNCHANGED;
    }
}
