/*
 * Draws a loading spinner of two stroked arcs on opposite sides of a circle, animated frame by
 * frame from onDraw. XML attributes set the colour, stroke width and base rotation step.
 * onSizeChanged builds the arc box that onDraw draws into, and resets the sweep. start() and each
 * later frame call invalidate(), so the animation keeps running until stop() clears the flag.
 */
package com.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.base.R;

public class SportLoadingView extends View {
    private static final int DEFAULT_SPEED_OF_DEGREE = 3;
    /**
     * Sweep change per frame, so one swing between 6 and 20 degrees takes about 35 frames.
     */
    private static final float DEFAULT_SPEED_OF_ARC = 0.4f;
    private static final int DEFAULT_WIDTH = 6;
    private Paint mPaint;
    private int width;
    private boolean isStart;
    private int color;

    private float sweepAngle;
    /**
     * The two start angles are 180 degrees apart, which keeps the arcs opposite as they turn
     * together.
     */
    private int topDegree = 210;
    private int bottomDegree = 30;

    private RectF loadingRectF;

    private boolean changeBigger = true;
    private int speedOfDegree;
    private float speedOfArc;
    private int defaultSpeedOfDegree;


    public SportLoadingView(Context context) {
        this(context, null);

    }

    public SportLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        speedOfDegree = DEFAULT_SPEED_OF_DEGREE;
        defaultSpeedOfDegree = DEFAULT_SPEED_OF_DEGREE;
        speedOfArc = DEFAULT_SPEED_OF_ARC;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        color = Color.WHITE;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        width = dpToPx(context,DEFAULT_WIDTH);
        if (attrs != null) {
            // Only views inflated with attributes reach this branch; a view built in code keeps
            // white, 6 dp and step 3.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ablsdk_RotateLoading);
            color = a.getColor(R.styleable.ablsdk_RotateLoading_ablsdk_loading_color, Color.WHITE);
            width = a.getDimensionPixelSize(R.styleable.ablsdk_RotateLoading_ablsdk_loading_width, dpToPx(context,DEFAULT_WIDTH));
            defaultSpeedOfDegree = a.getInt(R.styleable.ablsdk_RotateLoading_ablsdk_loading_speed, DEFAULT_SPEED_OF_DEGREE);
            a.recycle();
        }

        speedOfDegree = defaultSpeedOfDegree;

        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(width);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The cast truncates, e.g. 6 dp at density 2.75 is 16.5 and returns 16.
     */
    public int dpToPx(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isStart) return;
        mPaint.setColor(color);
        canvas.drawArc(loadingRectF, topDegree, sweepAngle, false, mPaint);
        canvas.drawArc(loadingRectF, bottomDegree, sweepAngle, false, mPaint);

        topDegree += speedOfDegree;
        bottomDegree += speedOfDegree;
        // Keeps angles in 1..360: with step 3, 357 becomes 360 and stays there, then 363 wraps to
        // 3.
        if (topDegree > 360) {
            topDegree -= 360;
        }
        if (bottomDegree > 360) {
            bottomDegree -= 360;
        }

        // The sweep grows to 20 and then shrinks to 6; at either bound the direction flips, and
        // rotation runs at double speed while shrinking.
        if (changeBigger) {
            if (sweepAngle < 20) {
                sweepAngle += speedOfArc;
                invalidate();
            }
        } else {
            if (sweepAngle > 6) {
                sweepAngle -= speedOfArc;
                invalidate();
            }
        }

        if (sweepAngle >= 20 || sweepAngle <= 6) {
            changeBigger = !changeBigger;
            if (changeBigger) {
                speedOfDegree = defaultSpeedOfDegree;
            } else {
                speedOfDegree = defaultSpeedOfDegree * 2;
            }
            invalidate();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sweepAngle = 6;
        // Insets the box by twice the stroke width on every side, e.g. a 12 px stroke in a 100 px
        // view gives a box from 24 to 76.
        int padding = 2 * width;
        loadingRectF = new RectF(padding, padding, w - padding, h - padding);
    }

    public boolean isStart() {
        return isStart;
    }

    public void start() {
        isStart = true;
        invalidate();
    }

    /**
     * The next onDraw returns before drawing or invalidating, which ends the frame loop.
     */
    public void stop() {
        isStart = false;
        invalidate();
    }
}
