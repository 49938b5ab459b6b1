/*
 * Clips the image through a RoundHandle from RoundHandleFactory. The radius is either a set corner
 * radius or half the shorter side, and applyRadius picks between them whenever the radius or the
 * size changes. The handle learns the size in onSizeChanged and sees the canvas in draw before the
 * image is drawn.
 */
package com.base.widget.round;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view clipped round: a circle (half the shorter side) unless a corner radius is set.
 */
public class RoundImageView extends AppCompatImageView {

    private final RoundHandle roundHandle = RoundHandleFactory.createRoundHandler();
    /**
     * -1 means no radius set, so applyRadius falls back to half the shorter side.
     */
    private float roundRadius = -1;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundHandle.setView(this);
    }

    /** Corner radius in pixels; a negative radius makes the view a circle again. */
    public void setRoundRadius(float radius) {
        roundRadius = radius;
        // Before the first layout width and height are 0, so an unset radius gives 0 until
        // onSizeChanged applies it again.
        applyRadius(getWidth(), getHeight());
    }

    private void applyRadius(int width, int height) {
        // E.g. a 120x80 view with no radius set gets 40; with 10 set it gets 10 at any size.
        float radius = roundRadius >= 0 ? roundRadius : Math.min(width, height) / 2f;
        // Redraws only when the handle reports that setRoundRadius returned true.
        if (roundHandle.setRoundRadius(radius)) {
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The handle learns the new size before the radius is applied again.
        roundHandle.notifySizeChange(w, h);
        applyRadius(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // The handle gets the canvas before the view draws itself.
        roundHandle.notifyDraw(canvas);
        super.draw(canvas);
    }
}
