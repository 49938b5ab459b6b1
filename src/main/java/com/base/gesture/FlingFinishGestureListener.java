/*
 * Judges each fling in pixels and pixels per second. First a shape test rejects gestures that are
 * short or mostly vertical. A left fling then goes only to the slide-left listener and never
 * finishes the activity. A right fling passes through the back listener first and then the finish
 * veto before finish is called. The setters may be called at any time, because every fling reads
 * the current listeners and the exitBySlide flag.
 */
package com.base.gesture;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.base.app.BaseActivity;

/**
 * Slide-to-exit for an activity: a fast, mostly horizontal fling to the right finishes it, unless
 * the back listener takes the gesture or the finish listener refuses; a fling to the left is
 * handed to the slide-left listener.
 */
public class FlingFinishGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Thresholds in raw pixels: the horizontal travel must exceed the vertical travel by at least
     * MIN_DISTANCE, vertical drift may not exceed MAX_VERTICAL, and the speed must exceed
     * MIN_VELOCITY in pixels per second.
     */
    private static final int MIN_DISTANCE = 50;
    private static final int MAX_VERTICAL = 100;
    private static final int MIN_VELOCITY = 400;

    private final Activity activity;
    private boolean exitBySlide = true;
    private BaseActivity.OnBackListener onBackListener;
    private BaseActivity.FinishChecker finishListener;
    private BaseActivity.OnSlideLeftListener onSlideLeftListener;

    public FlingFinishGestureListener(Activity activity) {
        this.activity = activity;
    }

    public void setExitBySlide(boolean exitBySlide) {
        this.exitBySlide = exitBySlide;
    }

    public void setOnBackListener(BaseActivity.OnBackListener listener) {
        onBackListener = listener;
    }

    public void setFinishListener(BaseActivity.FinishChecker listener) {
        finishListener = listener;
    }

    public void setOnSlideLeftListener(BaseActivity.OnSlideLeftListener listener) {
        onSlideLeftListener = listener;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Guards against a fling reported without its down event, since the distances can't be
        // measured then.
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // Example: dx = 200 and dy = 80 passes, because 120 ≥ 50 and 80 ≤ 100. A drag with dx =
        // 120 and dy = 90 fails, because the difference is only 30.
        if (Math.abs(dx) - Math.abs(dy) < MIN_DISTANCE || Math.abs(dy) > MAX_VERTICAL) {
            return false;
        }
        if (dx < 0 && velocityX < -MIN_VELOCITY) {
            // The event is consumed only when a listener exists and returns true.
            return onSlideLeftListener != null && onSlideLeftListener.onSlideLeft();
        }
        // Checking isFinishing stops a second fling from calling finish again while the activity
        // is already closing.
        if (dx > 0 && velocityX > MIN_VELOCITY && exitBySlide && activity != null && !activity.isFinishing()) {
            // A back listener that returns true takes the gesture, so the activity stays open but
            // the event still counts as handled.
            if (onBackListener != null && onBackListener.onBack()) {
                return true;
            }
            // A veto returns false, so the fling is reported as not handled.
            if (finishListener != null && !finishListener.canFinish()) {
                return false;
            }
            activity.finish();
            return true;
        }
        return false;
    }
}
