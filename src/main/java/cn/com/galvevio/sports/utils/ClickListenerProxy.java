/*
 * Only passes the listener to ClickListenerWrapper, so the 500 ms rule applies unchanged.
 */
package cn.com.galvevio.sports.utils;

import android.view.View;

/**
 * A click listener that drops repeated clicks (see ClickListenerWrapper).
 */
public class ClickListenerProxy extends ClickListenerWrapper {

    public ClickListenerProxy(View.OnClickListener listener) {
        super(listener);
    }
}
