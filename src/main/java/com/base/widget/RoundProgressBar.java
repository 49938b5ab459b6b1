/*
 * Draws a circular progress ring. The constructor sets up two anti-aliased stroke paints of equal
 * width. setProgress stores a clamped value and asks for a redraw. onDraw fits a square into the
 * view, draws the full faint ring, then draws the progress arc over it from the top.
 */
package com.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress indicator: a faint ring with an arc for progress out of max.
 */
public class RoundProgressBar extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    /**
     * Starts at 0 of 100, an empty arc, until setProgress is called.
     */
    private int mMax = 100;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 3dp stroke converted by the screen density; both paints share it so the arc lies
        // exactly over the ring.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(0xFFE5E5E5);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(0xFF116FAA);
    }

    /**
     * Shows progress out of max; progress is kept between 0 and max. A max of 0 or less draws
     * the ring empty.
     */
    public void setProgress(int progress, int max) {
        mMax = max;
        // For example, progress 150 with max 100 becomes 100, and -5 becomes 0; any max of 0 or
        // less stores 0.
        mProgress = max > 0 ? Math.max(0, Math.min(max, progress)) : 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is drawn centred on the oval's edge, so insetting by half the stroke keeps
        // the whole stroke inside the view.
        float inset = mRingPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Centres the largest square; e.g. a 200x100 view gives a 100-pixel square starting 50
        // pixels from the left.
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        mRect.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawOval(mRect, mRingPaint);
        if (mMax > 0) {
            // The max check avoids dividing by zero. The sweep starts at -90 degrees (the top) and
            // runs clockwise; 25 of 100 sweeps 90 degrees, to the right side.
            canvas.drawArc(mRect, -90, 360f * mProgress / mMax, false, mProgressPaint);
        }
    }
}
