/*
 * Judges a fling by its start and end points, not its speed. Anything too short or too vertical
 * returns false, so the gesture detector treats it as unhandled.
 */
package cn.com.galvevio.sports.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tells a horizontal swipe of the older screens to their callback: a fling that goes mostly sideways for
 * at least MIN_DISTANCE pixels is a swipe to the left (onLeft) or to the right (onRight), and is consumed.
 */
public class MyLeftRightGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final int MIN_DISTANCE = 120;

    public interface LeftRightGestureListenerCallback {
        void onLeft();

        void onRight();
    }

    private final LeftRightGestureListenerCallback mCallback;

    public MyLeftRightGestureListener(LeftRightGestureListenerCallback callback) {
        mCallback = callback;
    }

    @Override
    public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        if (down == null || up == null || mCallback == null) {
            return false;
        }
        float dx = up.getX() - down.getX();
        float dy = up.getY() - down.getY();
        // Sideways travel must be at least MIN_DISTANCE pixels and at least twice the vertical
        // travel. Example: dx -150 with dy 60 passes and calls onLeft. dx 150 with dy 80 fails
        // because 150 is less than 160.
        if (Math.abs(dx) < MIN_DISTANCE || Math.abs(dx) < 2 * Math.abs(dy)) {
            return false;
        }
        if (dx < 0) {
            mCallback.onLeft();
        } else {
            mCallback.onRight();
        }
        return true;
    }
}
