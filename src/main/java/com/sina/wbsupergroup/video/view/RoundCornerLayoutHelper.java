/*
 * Holds the paths and paint a layout uses to round its corners. The layout calls init once and
 * sets a radius, and on each size change onSizeChanged rebuilds both paths for that radius. During
 * drawing, clipCanvas limits the layout's own drawing and onClipDraw erases whatever lies outside
 * the rounded shape.
 */
package com.sina.wbsupergroup.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounds the corners of a layout: clips its own drawing and cuts its children's layer to the
 * rounded rectangle. Off until a radius is set.
 */
public class RoundCornerLayoutHelper {
    private final Path mClipPath = new Path();
    private final Path mOutsidePath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRadius;

    public void init(Context context, AttributeSet attrs) {
        // The CLEAR mode makes onClipDraw erase pixels instead of painting them, so onClipDraw
        // relies on init having run first.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public boolean isRoundCorner() {
        return mRadius > 0;
    }

    /**
     * The radius is only stored; the paths keep the old radius until the next onSizeChanged.
     */
    public void setRadius(int radius) {
        mRadius = radius;
    }

    public void onSizeChanged(View view, int width, int height) {
        mRect.set(0, 0, width, height);
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        mOutsidePath.reset();
        // The inverse fill makes drawing this path cover everything outside the rounded rectangle,
        // which is the part onClipDraw clears.
        mOutsidePath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        mOutsidePath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        view.invalidate();
    }

    public void clipCanvas(Canvas canvas) {
        canvas.clipPath(mClipPath);
    }

    /**
     * Clears what the children drew outside the rounded rectangle.
     */
    public void onClipDraw(Canvas canvas) {
        canvas.drawPath(mOutsidePath, mClearPaint);
    }
}
