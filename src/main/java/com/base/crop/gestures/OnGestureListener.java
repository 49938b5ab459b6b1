package com.base.crop.gestures;

/**
 * Listen for gestures on touch screens
 */
public interface OnGestureListener {

    /**
     * dx and dy are movement deltas, not absolute positions.
     */
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
