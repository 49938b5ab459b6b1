package com.base.crop.gestures;

import android.view.MotionEvent;

/**
 * Interface definition for a gesture detector, return true if gesture has been consumed, false otherwise
 */
public interface GestureDetector {

    /**
     * Returns true when the event was consumed, so callers can stop propagating it.
     */
    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);

}
