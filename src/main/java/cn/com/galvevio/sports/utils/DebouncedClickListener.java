/*
 * Wraps a click listener and drops any click arriving within 300 ms of the last accepted one. It
 * uses elapsedRealtime, which wall-clock changes do not affect.
 */
package cn.com.galvevio.sports.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防抖
 */
public class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime;

    private View.OnClickListener listener;

    public DebouncedClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        final long currentTime = SystemClock.elapsedRealtime();
        final long interval = 300;
        // Dropped clicks do not move lastClickTime: with one accepted at 1000, a click at 1200 is
        // dropped and one at 1300 passes.
        if (Math.abs(currentTime - lastClickTime) < interval) {
            return;
        }
        lastClickTime = currentTime;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
