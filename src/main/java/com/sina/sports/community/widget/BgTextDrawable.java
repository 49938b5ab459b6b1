/*
 * Draws a wrapped drawable and then white, anti-aliased, 40-pixel text centered over it. The
 * wrapped drawable gets this drawable's bounds through onBoundsChange, while the text is placed
 * from the width and height given to the constructor; setText swaps the text and requests a
 * redraw.
 */
package com.sina.sports.community.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class BgTextDrawable extends GradientDrawable {
    private Drawable mDrawable;

    private String mText;

    /**
     * Used only to place the text, whose center is half of each, not the center of the current
     * bounds.
     */
    private float mWidth;
    private float mHeight;

    private Paint mTextPaint;
    private float mTextHeight;

    public BgTextDrawable(Drawable drawable, String text, float width, float height) {
        mDrawable = drawable;
        mText = text;
        mWidth = width;
        mHeight = height;

        initTextPaint();
    }

    public void setText(String text) {
        mText = text;
        invalidateSelf();
    }

    private void initTextPaint() {
        mTextPaint = new Paint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(40);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Offset from a vertical center to the baseline that centers the glyph box, since ascent
        // is negative: with ascent -37 and descent 10 it is (37 - 10) / 2 = 13.5.
        mTextHeight = (-fontMetrics.ascent - fontMetrics.descent) / 2;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();

        // Background first, so the text is painted over it.
        mDrawable.draw(canvas);
        canvas.drawText(mText, mWidth / 2, mHeight / 2 + mTextHeight, mTextPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mDrawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
