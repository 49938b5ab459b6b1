/*
 * Draws the image first, then, when enabled, a stroked rectangle over it in the border color.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that can draw a one-pixel stroke just inside its bounds, over the picture.
 */
public class InnerBorderImageView extends AppCompatImageView {

    /**
     * Until setBorderColor is called, the paint keeps Paint's default color, black.
     */
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mNeedBorder;

    public InnerBorderImageView(Context context) {
        this(context, null);
    }

    public InnerBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(1);
    }

    public void setNeedBorder(boolean needBorder) {
        mNeedBorder = needBorder;
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNeedBorder) {
            // A stroke is centred on its path, so the rectangle is inset by half the stroke width
            // to keep the whole stroke inside: width 1 gives 0.5 to width - 0.5.
            float half = mBorderPaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mBorderPaint);
        }
    }
}
