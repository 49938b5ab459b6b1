/*
 * Wraps one listener and keeps the time of the last click it passed on.
 */
package com.lorlator;

import android.view.View;

/**
 * Hands a click on to the wrapped listener unless it follows the last one handed on within 500 ms,
 * so a double tap acts once.
 */
public class DiscontinueClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;

    private final View.OnClickListener listener;
    private long lastClickTime;

    public DiscontinueClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes. A dropped click does not
        // move the window: taps at 0, 300 and 600 ms pass the first and the third.
        if (now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
