// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core;

import android.content.Context;

import java.util.Observable;

/**
 * Hands each foreground change to every AppStateListener2.
 */
public class ForegroundNotifier extends Observable {

    public ForegroundNotifier(Context context) {
    }

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
