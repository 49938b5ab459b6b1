/*
 * Turns a fast, mostly horizontal fling with rightward velocity into an onExit call; every other
 * fling is left unhandled.
 */
package cn.com.galvevio.sports.inter;

import android.view.GestureDetector;
import android.view.MotionEvent;

public abstract class SlideExitListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }

        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        float distance = Math.abs(Math.abs(dx) - Math.abs(dy));
        boolean x = distance < 50;
        // The horizontal and vertical distances must differ by more than 50, with at most 100
        // vertical and horizontal dominant. With dx 200 and dy 30 the fling passes; with dy 120 it
        // fails.
        if (x || Math.abs(dy) > 100 || Math.abs(dy) > Math.abs(dx)) {
            return false;
        }

        if (distance > 50 && velocityX > 400) {
            onExit();
            return true;
        } else {
            return false;
        }
    }

    public abstract void onExit();
}
