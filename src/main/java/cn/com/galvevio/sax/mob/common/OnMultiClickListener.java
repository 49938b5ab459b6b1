/*
 * Subclasses put their click work in onMultiClick, and onClick lets it through by time.
 */
package cn.com.galvevio.sax.mob.common;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止连续点击: 两次点击间隔小于500毫秒时, 后一次不处理
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 500;
    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        // elapsedRealtime counts from boot and ignores wall-clock changes; lastClickTime starts at
        // 0, so the first click passes.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
