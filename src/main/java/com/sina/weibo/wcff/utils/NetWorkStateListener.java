/*
 * Keeps one process-wide registry of network-state listeners. The first registration records the
 * current state and registers a connectivity BroadcastReceiver, and the last unregistration
 * removes that receiver. Each broadcast recomputes the state, and only a change from the last
 * recorded state reaches the listeners.
 */
package com.sina.weibo.wcff.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.sina.weibo.wcfc.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the network state changes. It watches the system's connectivity
 * broadcasts while at least one listener is registered.
 */
public class NetWorkStateListener {
    private static final NetWorkStateListener INSTANCE = new NetWorkStateListener();

    private final List<OnNetWorkStateChangeListener> mListeners = new ArrayList<OnNetWorkStateChangeListener>();
    private NetUtils.NetworkState mLastState;
    private BroadcastReceiver mReceiver;

    public interface OnNetWorkStateChangeListener {
        void onChanged(NetUtils.NetworkState state);
    }

    private NetWorkStateListener() {
    }

    public static NetWorkStateListener getInstance() {
        return INSTANCE;
    }

    /**
     * The last state seen while watching; null while nothing is watched.
     */
    public synchronized NetUtils.NetworkState getLastState() {
        // Tied to mReceiver, so a state left over from an earlier watch is not reported after
        // unRegiste has cleared the receiver.
        return mReceiver == null ? null : mLastState;
    }

    public synchronized void registe(OnNetWorkStateChangeListener listener) {
        // Duplicates are ignored, so one unRegiste call is enough to remove a listener.
        if (listener == null || mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
        if (mReceiver == null) {
            Context context = Utils.getContext();
            // Without a context the listener is kept but nothing is watched; mReceiver stays null,
            // so the next registe tries again.
            if (context == null) {
                return;
            }
            mLastState = NetUtils.getNetworkState(context);
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onNetworkChanged(NetUtils.getNetworkState(context));
                }
            };
            context.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void unRegiste(OnNetWorkStateChangeListener listener) {
        mListeners.remove(listener);
        if (mListeners.isEmpty() && mReceiver != null) {
            Context context = Utils.getContext();
            if (context != null) {
                context.unregisterReceiver(mReceiver);
            }
            // Cleared even when no context was found, so a later registe registers a fresh
            // receiver.
            mReceiver = null;
        }
    }

    private void onNetworkChanged(NetUtils.NetworkState state) {
        List<OnNetWorkStateChangeListener> listeners;
        synchronized (this) {
            // NetworkState is an enum, so an identity comparison is enough; repeated broadcasts
            // carrying the same state are dropped.
            if (state == mLastState) {
                return;
            }
            mLastState = state;
            // Listeners are called on a copy, outside the lock, so a callback may register or
            // unregister listeners without disturbing this loop or blocking other callers.
            listeners = new ArrayList<OnNetWorkStateChangeListener>(mListeners);
        }
        for (OnNetWorkStateChangeListener listener : listeners) {
            listener.onChanged(state);
        }
    }
}
