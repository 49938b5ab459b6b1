/*
 * Debounces clicks per wrapper instance, so views that share one wrapper also share one timer.
 */
package cn.com.galvevio.sports.utils;

import android.view.View;

/**
 * Hands clicks on to the wrapped listener, dropping a click that comes within 500 ms of the last
 * one it passed.
 */
public class ClickListenerWrapper implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;

    private final View.OnClickListener listener;
    /**
     * Starts at 0, so the first click always passes.
     */
    private long lastClickTime;

    public ClickListenerWrapper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // The gap must be strictly more than 500 ms: a click 500 ms after the last passed one is
        // dropped, and one at 501 ms passes. Dropped clicks do not restart the timer, and a null
        // listener drops every click.
        if (listener != null && now - lastClickTime > MIN_INTERVAL) {
            lastClickTime = now;
            listener.onClick(v);
        }
    }
}
