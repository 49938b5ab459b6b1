/*
 * Wraps a receiver, registered at run time, for the connectivity-change broadcast; each broadcast
 * turns into onConnected or onDisconnected by checking the active network when it is delivered.
 * register and unregister must be paired, and the receiver field serves both as the registered
 * flag and as the handle that unregistering needs. The second constructor adapts the older
 * listener interface, whose disconnect method is spelled differently, onto the same callback.
 */
package cn.com.galvevio.sports.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Between register and unregister, tells its listener when the network comes up or goes down.
 */
public class NetworkBroadcastReceiverHelper {

    private final Context context;
    private final NetworkStateCallback callback;
    private BroadcastReceiver receiver;

    public NetworkBroadcastReceiverHelper(Context context, NetworkStateCallback callback) {
        // Holding the application context keeps a registration that outlives an activity from
        // retaining that activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public NetworkBroadcastReceiverHelper(Context context, final OnNetworkStateChangedListener listener) {
        this(context, new NetworkStateCallback() {
            @Override
            public void onConnected() {
                listener.onConnected();
            }

            @Override
            public void onDisconnected() {
                listener.onDisConnected();
            }
        });
    }

    public void register() {
        // Repeated register calls do nothing, so the same helper never registers a second
        // receiver.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (callback == null) {
                    return;
                }
                // The state is read again on each broadcast rather than taken from the intent, so
                // two broadcasts in a row can report the same state twice.
                if (isConnected(context)) {
                    callback.onConnected();
                } else {
                    callback.onDisconnected();
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field lets register work again later.
            receiver = null;
        }
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public interface NetworkStateCallback {
        void onConnected();

        void onDisconnected();
    }

    public interface OnNetworkStateChangedListener {
        void onConnected();

        void onDisConnected();
    }
}
