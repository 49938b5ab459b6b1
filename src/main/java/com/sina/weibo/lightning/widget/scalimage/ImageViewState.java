/*
 * Immutable, serializable snapshot of scale, centre and orientation. The centre is stored as two
 * floats because PointF is not Serializable.
 */
package com.sina.weibo.lightning.widget.scalimage;

import android.graphics.PointF;

import java.io.Serializable;

/**
 * Scale, centre (in picture coordinates) and orientation to show a picture with.
 */
public class ImageViewState implements Serializable {
    private final float scale;
    private final float centerX;
    private final float centerY;
    private final int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.centerX = center.x;
        this.centerY = center.y;
        this.orientation = orientation;
    }

    public float getScale() {
        return scale;
    }

    public PointF getCenter() {
        // Builds a new PointF on every call, so changing the returned point does not change this
        // state.
        return new PointF(centerX, centerY);
    }

    public int getOrientation() {
        return orientation;
    }
}
