/*
 * Filters clicks by time before passing them to onClickAction; the last accepted time is static,
 * so every instance shares one window.
 */
package cn.com.galvevio.sports.inter;

import android.view.View;

/**
 * A click listener that lets one click through per 500 ms, to onClickAction.
 */
public abstract class OnClickActionListener implements View.OnClickListener {

    /**
     * Shared by all instances, so a click on one button blocks every other OnClickActionListener
     * for the next 500 ms.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // The test is strictly greater: with the last click at 1000 ms, a click at 1500 is dropped
        // and one at 1501 goes through. Dropped clicks do not move the window.
        if (now > lastClickTime + 500) {
            lastClickTime = now;
            onClickAction(v);
        }
    }

    public abstract void onClickAction(View v);
}
