/*
 * Draws a white 90-degree arc, 3 dp thick, centred in the largest square the view holds, and turns
 * it by moving the arc's start angle from a looping animator. startAnimation and stopAnimation own
 * the animator. Each animator update only stores the angle and invalidates the view, and onDraw
 * reads that angle. Detaching from the window stops the animator.
 */
package cn.com.galvevio.sports.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A spinning progress ring: a quarter arc that turns once a second between startAnimation and
 * stopAnimation.
 */
public class CircularProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    /**
     * Runs from 0 to 360 degrees; the animator writes it and onDraw reads it.
     */
    private float startAngle;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
        // Scaled by density so the ring is 3 dp on every screen, for example 6 px at density 2.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void startAnimation() {
        // Cancels any running animator first, so repeated starts never leave two animators
        // updating the view.
        stopAnimation();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing keeps the speed even across the wrap from 360 back to 0.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator, so it does not keep invalidating a view that is no longer
        // shown.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke width is inset so the stroke stays inside the view. A 100 x 60 px view
        // with a 6 px stroke gets the square from 23,3 to 77,57.
        float inset = paint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        bounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        // With useCenter false, the arc is drawn open rather than as a pie slice.
        canvas.drawArc(bounds, startAngle, 90f, false, paint);
    }
}
