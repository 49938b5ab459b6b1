/*
 * Draws an optional drawable centred over the image, after the image itself, at the drawable's
 * intrinsic size.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that draws a drawable at its own size in the middle, over the picture (e.g. a play
 * mark on a cover).
 */
public class ForeGroundImageView extends AppCompatImageView {

    private Drawable mForeGround;

    public ForeGroundImageView(Context context) {
        this(context, null);
    }

    public ForeGroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForeGroundDrawable(Drawable drawable) {
        mForeGround = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mForeGround != null) {
            // A drawable without an intrinsic size (a color drawable reports -1) is stretched to
            // the view's size along that axis.
            int w = mForeGround.getIntrinsicWidth() > 0 ? mForeGround.getIntrinsicWidth() : getWidth();
            int h = mForeGround.getIntrinsicHeight() > 0 ? mForeGround.getIntrinsicHeight() : getHeight();
            // Bounds are recomputed on every draw, so size changes are followed: a 200x100 view
            // with a 40x40 drawable gives 80,30 to 120,70. A drawable larger than the view gets
            // negative offsets and overhangs equally on both sides.
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            mForeGround.setBounds(left, top, left + w, top + h);
            mForeGround.draw(canvas);
        }
    }
}
