/*
 * Rounds a view by clipping its canvas to a rounded-rectangle path. setView must come first, since
 * setRoundRadius uses the view to size the path. A nonzero radius builds the path and sizes it to
 * the view; later size changes rebuild it. notifyDraw applies the clip when a path exists.
 */
package com.base.widget.round;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 使用Canvas的 clipPath 实现圆角角
 */
@SuppressWarnings("unused")
public class ClipPathRoundHandle implements RoundHandle {
    private RectF mBound;
    private Path mPath;
    private float mRoundRadius;
    private float[] mRadius;
    private View mView;

    /**
     * With no path (radius zero or never set) the canvas is left unclipped.
     */
    private void clipPath(Canvas canvas) {
        if (mPath != null) {
            canvas.clipPath(mPath);
        }
    }

    /**
     * Fills all eight entries with the radius: an x and a y radius for each of the four corners.
     */
    private void initialClipPath() {
        if (mPath == null) {
            mPath = new Path();
        }
        if (mBound == null) {
            mBound = new RectF();
        }
        if (mRadius == null) {
            mRadius = new float[8];
        }
        mRadius[0] = mRoundRadius;
        mRadius[1] = mRoundRadius;
        mRadius[2] = mRoundRadius;
        mRadius[3] = mRoundRadius;
        mRadius[4] = mRoundRadius;
        mRadius[5] = mRoundRadius;
        mRadius[6] = mRoundRadius;
        mRadius[7] = mRoundRadius;
    }

    @Override
    public void notifyDraw(Canvas canvas) {
        clipPath(canvas);
    }

    @Override
    public void notifySizeChange(int w, int h) {
        // Does nothing until a nonzero radius has created the path, or when either side is zero.
        if (mBound != null && mPath != null && w > 0 && h > 0) {
            mPath.reset();
            mBound.set(0, 0, w, h);
            mPath.addRoundRect(mBound, mRadius, Path.Direction.CW);
        }
    }

    @Override
    public boolean setRoundRadius(float roundRadius) {
        boolean isRadiusChanged = (mRoundRadius != roundRadius);
        if (!isRadiusChanged) {
            return false;
        }
        mRoundRadius = roundRadius;
        // A zero radius drops the path, so no clipping happens. mView must already be set here.
        if (mRoundRadius != 0) {
            initialClipPath();
            notifySizeChange(mView.getWidth(), mView.getHeight());
        } else {
            mPath = null;
        }
        mView.invalidate();
        return true;
    }

    @Override
    public void setView(@NonNull View view) {
        mView = view;
        // Lets the view's own draw pass run even when it has no background, so the clip can be
        // applied.
        mView.setWillNotDraw(false);
    }
}
