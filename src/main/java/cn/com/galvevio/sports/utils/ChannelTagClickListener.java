/*
 * Only passes the listener to ClickListenerWrapper, so the 500 ms rule applies unchanged.
 */
package cn.com.galvevio.sports.utils;

import android.view.View;

/**
 * A click listener that drops repeated clicks (see ClickListenerWrapper).
 */
public class ChannelTagClickListener extends ClickListenerWrapper {

    public ChannelTagClickListener(View.OnClickListener listener) {
        super(listener);
    }
}
