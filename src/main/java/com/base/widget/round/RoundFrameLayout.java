/*
 * Clips its children's drawing to rounded corners through a ClipStrategy from ClipStrategyFactory.
 * The constructor attaches the strategy and gives it a 4dp radius. onSizeChanged passes the new
 * size to it, and dispatchDraw applies its clip around the children's drawing inside a canvas save
 * and restore.
 */
package com.base.widget.round;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A frame whose content is clipped to rounded corners (4dp unless set).
 */
public class RoundFrameLayout extends FrameLayout {

    private final ClipStrategy clipStrategy = ClipStrategyFactory.create();

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clipStrategy.attach(this);
        // The 4dp default is converted to pixels with the screen density, matching setRadius's
        // pixel unit.
        clipStrategy.setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
    }

    /** Corner radius in pixels. */
    public void setRadius(float radius) {
        // Redraws only when the strategy's setRadius returns true.
        if (clipStrategy.setRadius(radius)) {
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The strategy gets each new size after the superclass has handled it.
        clipStrategy.setSize(w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving first lets restoreToCount undo the clip once the children are drawn, so later
        // drawing on this canvas is not clipped.
        int save = canvas.save();
        clipStrategy.clip(canvas);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
