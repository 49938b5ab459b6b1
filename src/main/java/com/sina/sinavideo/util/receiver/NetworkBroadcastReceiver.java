/*
 * On each broadcast, reads the active network once and calls exactly one of three callbacks on
 * every registered listener. The list is copy-on-write, so listeners can be added or removed
 * during onReceive's loop without a ConcurrentModificationException.
 */
package com.sina.sinavideo.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners, on each connectivity change, whether the device is now on Wi-Fi, on a
 * mobile network, or on none.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

    public interface NetworkNotifyListener {
        void wifiConnected();

        void mobileConnected();

        void nothingConnected();
    }

    private final List<NetworkNotifyListener> mListeners = new CopyOnWriteArrayList<>();

    public void addListener(NetworkNotifyListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // broadcast.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(NetworkNotifyListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Read once, before the loop, so every listener sees the same state; a missing service
        // counts as no network.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        for (NetworkNotifyListener l : mListeners) {
            if (info == null || !info.isConnected()) {
                l.nothingConnected();
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                l.wifiConnected();
            } else {
                l.mobileConnected();
            }
        }
    }
}
