/*
 * Image view that rounds its corners by clipping the image to a rounded rectangle, then strokes an
 * optional border over it. The setters only store values and request a redraw; onDraw rebuilds the
 * clip path every time from the current size.
 */
package com.sina.wbsupergroup.widget.rounded;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners and an optional border (sizes in pixels).
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCornerRadius;
    private float mBorderWidth;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // mRect is reused for the clip and then inset for the border, so it is reset at the start
        // of every draw.
        mRect.set(0, 0, getWidth(), getHeight());
        if (mCornerRadius > 0) {
            mClipPath.reset();
            mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
            int save = canvas.save();
            canvas.clipPath(mClipPath);
            super.onDraw(canvas);
            // Restoring the saved state here leaves the border stroke below unclipped.
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
        if (mBorderWidth > 0) {
            // Inset by half the stroke so the border lies wholly inside the view; a width of 4
            // insets 2 pixels on each side. With a radius of 0 the border has square corners.
            float half = mBorderWidth / 2;
            mRect.inset(half, half);
            canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBorderPaint);
        }
    }
}
