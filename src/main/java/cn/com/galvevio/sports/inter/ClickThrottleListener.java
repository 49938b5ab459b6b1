/*
 * Click listener that forwards a click only when more than 500 ms have passed since the last
 * forwarded click. Because lastClickTime is static, that window is shared by every instance.
 */
package cn.com.galvevio.sports.inter;

import android.view.View;

public abstract class ClickThrottleListener implements View.OnClickListener {
    private static long lastClickTime = 0;

    @Override public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime > lastClickTime + 500) {
            onThrottledClick(v);
            // Only accepted clicks move the window. For example, taps at 0, 400 and 600 ms fire at
            // 0 and 600.
            lastClickTime = currentClickTime;
        }
    }

    public abstract void onThrottledClick(View view);
}
