/*
 * Draws a rounded-rectangle outline that starts 25 dp inside the view and grows out to its edges
 * while thinning and fading, repeating forever. The view is its own animator listener: it
 * registers on attach and unregisters on detach, and each update recomputes the rectangle, stroke
 * and alpha before redrawing.
 */
package cn.com.galvevio.sax.mob.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.com.galvevio.sax.mob.R;
import cn.com.galvevio.sax.mob.common.util.Dips;

/**
 * 向外扩展并渐隐的边框动画
 */
public class ExpandFrameView extends View implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 最大缩放尺寸 dp
     */
    public static final int EXPAND_SIZE = 25;
    /**
     * Starting stroke width in dp.
     */
    private static final int STROKE_WIDTH = 1;
    /**
     * Length of one expand-and-fade cycle in milliseconds.
     */
    private static final long animDuration = 870;
    private float expandSize;
    private float originStrokeWidth;
    private ValueAnimator valueAnimator;

    private RectF expandRect;
    private Paint paint;
    private float radius = 5f;

    public ExpandFrameView(Context context) {
        this(context, null);
    }

    public ExpandFrameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandFrameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAnim();
    }

    private void init(Context context) {
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        expandSize = Dips.asFloatPixels(EXPAND_SIZE, context);
        originStrokeWidth = Dips.asFloatPixels(STROKE_WIDTH, context);
        expandRect = new RectF();

        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.sax_color_white_80));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    private void initAnim() {
        valueAnimator = ValueAnimator.ofFloat(0, 1);//缩放
        valueAnimator.setDuration(animDuration);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    private void startAnim() {
        if (valueAnimator != null) {
            // The listener is added on start and removed on stop, so attaching again does not
            // register it twice.
            valueAnimator.addUpdateListener(this);
            valueAnimator.start();
        }
    }

    private void stopAnim() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator.removeUpdateListener(this);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // degree falls from 1 to 0. For example, at value 0.4 with a 25 dp inset of 50 px, degree
        // 0.6 gives a 30 px inset, alpha 153 and 60% of the starting stroke.
        float degree = 1f - (Float) animator.getAnimatedValue();
        float side = expandSize * degree;
        expandRect.left = side;
        expandRect.right = getWidth() - side;
        expandRect.top = side;
        expandRect.bottom = getHeight() - side;
        paint.setStrokeWidth(originStrokeWidth * degree);
        // Setting alpha here replaces the alpha of any color set through setFrameColor on every
        // frame.
        paint.setAlpha((int) (degree * 255f));
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first update the rectangle is all zeros, so nothing is drawn until the
        // animation runs.
        if (expandRect.left != expandRect.right) {
            canvas.drawRoundRect(expandRect, radius, radius, paint);
        }
    }

    /**
     * A null or unparsable string falls back to a fixed color instead of throwing.
     */
    public void setFrameColor(String color) {
        int iColor = 0;
        try {
            iColor = Color.parseColor(color);
        } catch (IllegalArgumentException | IndexOutOfBoundsException | NullPointerException e) {
            iColor = Color.parseColor("#99000000");
        }
        paint.setColor(iColor);
    }

    /**
     * Corner radius in pixels for both axes; it takes effect on the next redraw.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }
}
