/*
 * Draws one circle centred in the view, with radius, fill or stroke, and stroke width all supplied
 * by the caller through refresh; the view has no animation of its own.
 */
package cn.com.galvevio.sax.mob.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.galvevio.sax.mob.R;

/**
 * 圆圈扩大缩小
 */
public class ExpandRingView extends View {

    private float mRadius = 5f;
    private Paint mPaint;

    public ExpandRingView(Context context) {
        this(context, null);
    }

    public ExpandRingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandRingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setColor(context.getResources().getColor(R.color.sax_color_white_80));
        mPaint.setAntiAlias(true);
    }

    /**
     * Half the view width, the largest radius that fits horizontally.
     */
    public float getMaxRadio() {
        return getWidth() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mRadius, mPaint);
    }

    /**
     * Stroke width is applied only for STROKE, so switching to another style keeps the last width.
     * invalidate redraws with the new radius.
     */
    public void refresh(Paint.Style style, float radius, float strokeWidth) {
        if (style != mPaint.getStyle()) {
            mPaint.setStyle(style);
        }
        if (style == Paint.Style.STROKE) {
            mPaint.setStrokeWidth(strokeWidth);
        }
        this.mRadius = radius;
        invalidate();
    }
}
