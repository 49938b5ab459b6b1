/*
 * Draws a bar that fills from the left edge to the progress share of the width; drawProgress
 * clamps the value and redraws, and initSkin swaps the paint colour for the host theme's.
 */
package com.sina.weibo.lightning.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sina.weibo.wcfc.utils.ColorUtils;

/**
 * Thin page-loading bar: fills from the left in the theme colour as the progress (0-100) grows.
 */
public class LoadingBar extends View {
    private static final int DEFAULT_COLOR = 0xFFFF8200;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public LoadingBar(Context context) {
        this(context, null);
    }

    public LoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(DEFAULT_COLOR);
    }

    /**
     * Takes the bar colour from the host app's theme; keeps the default when there is none.
     */
    public void initSkin() {
        // Any exception from the theme lookup falls back to the default colour.
        try {
            mPaint.setColor(ColorUtils.getMainColor());
        } catch (Exception e) {
            mPaint.setColor(DEFAULT_COLOR);
        }
        invalidate();
    }

    public void drawProgress(int progress) {
        // Clamped to 0-100, e.g. 120 fills the whole width.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 1080-pixel-wide bar at progress 40 fills 1080 * 40 / 100 = 432 pixels.
        float right = getWidth() * mProgress / 100f;
        canvas.drawRect(0, 0, right, getHeight(), mPaint);
    }
}
