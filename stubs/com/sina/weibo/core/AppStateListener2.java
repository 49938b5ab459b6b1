// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core;

import java.util.Observable;
import java.util.Observer;

/**
 * Told when the app goes to the foreground (true) or the background (false).
 */
public abstract class AppStateListener2 implements Observer {

    public abstract void onStateChanged(Boolean foreground);

    @Override
    public void update(Observable observable, Object arg) {
        if (arg instanceof Boolean) {
            onStateChanged((Boolean) arg);
        }
    }
}
