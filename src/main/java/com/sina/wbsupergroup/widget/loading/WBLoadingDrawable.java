/*
 * Draws a spinner that moves on in fixed steps. start schedules mTick through the drawable's
 * callback. Each tick advances mStep by one, wraps it at mDivideCount, redraws and, while mRunning
 * holds, schedules the next tick; stop clears the flag and the pending tick. draw rotates the
 * canvas by mStep's share of a full turn and paints either the set drawable or a fallback arc.
 */
package com.sina.wbsupergroup.widget.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * A loading indicator that turns in divideCount steps per duration: the given drawable, or a grey
 * arc when none is set.
 */
public class WBLoadingDrawable extends Drawable implements WBILoading {
    private static final int DEFAULT_DIVIDE_COUNT = 12;
    private static final int DEFAULT_DURATION = 1000;

    private final Context mContext;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private Drawable mDrawable;
    private int mDivideCount = DEFAULT_DIVIDE_COUNT;
    private int mDuration = DEFAULT_DURATION;
    private int mStep;
    private boolean mRunning;

    /**
     * Runs on the callback's schedule and wraps the step, e.g. with 12 steps step 11 goes back to
     * 0.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mStep = (mStep + 1) % mDivideCount;
            invalidateSelf();
            scheduleNext();
        }
    };

    public WBLoadingDrawable(Context context) {
        mContext = context;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xFF939393);
    }

    @Override
    public void setDivideCount(int divideCount) {
        // Kept at least 1, so the modulo in mTick and the divisions in draw and scheduleNext never
        // see zero.
        mDivideCount = Math.max(1, divideCount);
    }

    @Override
    public void setDuration(int duration) {
        mDuration = Math.max(1, duration);
    }

    @Override
    public void setLoadingDrawable(@DrawableRes int drawableRes) {
        mDrawable = ContextCompat.getDrawable(mContext, drawableRes);
        if (mDrawable != null) {
            mDrawable.setBounds(getBounds());
        }
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (mDrawable != null) {
            mDrawable.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Example: step 3 of 12 gives 90 degrees, turned about the centre of the bounds.
        float degrees = 360f * mStep / mDivideCount;
        canvas.save();
        canvas.rotate(degrees, bounds.exactCenterX(), bounds.exactCenterY());
        if (mDrawable != null) {
            mDrawable.draw(canvas);
        } else {
            // The stroke is a tenth of the shorter side but at least 2 pixels, so 48x48 bounds
            // give 4.8; the arc covers 270 of 360 degrees, starting at the 3 o'clock position.
            float stroke = Math.max(2f, Math.min(bounds.width(), bounds.height()) / 10f);
            mPaint.setStrokeWidth(stroke);
            mArcRect.set(bounds);
            mArcRect.inset(stroke, stroke);
            canvas.drawArc(mArcRect, 0, 270, false, mPaint);
        }
        canvas.restore();
    }

    private void scheduleNext() {
        if (mRunning) {
            // The delay per step is duration / count in whole milliseconds: 1000 / 12 gives 83, so
            // a full turn takes about 996 ms. Nothing is posted while no callback is attached.
            scheduleSelf(mTick, SystemClock.uptimeMillis() + mDuration / mDivideCount);
        }
    }

    @Override
    public void start() {
        // The guard keeps a second start from queuing a second chain of ticks.
        if (!mRunning) {
            mRunning = true;
            scheduleNext();
        }
    }

    @Override
    public void stop() {
        mRunning = false;
        unscheduleSelf(mTick);
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        if (mDrawable != null) {
            mDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        if (mDrawable != null) {
            mDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
