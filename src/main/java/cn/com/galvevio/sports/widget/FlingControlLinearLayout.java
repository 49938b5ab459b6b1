/*
 * Feeds every touch that passes down to the children through a GestureDetector. When the detector
 * sees a fling and the registered listener returns true, the layout intercepts and takes the rest
 * of the gesture from its children.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells its listener of flings over it; a fling the listener consumes is not
 * passed on to the children.
 */
public class FlingControlLinearLayout extends LinearLayout {

    public interface OnFlingListener {
        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    private OnFlingListener onFlingListener;
    private final GestureDetector detector;

    public FlingControlLinearLayout(Context context) {
        this(context, null);
    }

    public FlingControlLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener field is read at fling time, so setting or replacing it later takes effect
        // without rebuilding the detector. With no listener, flings are never consumed.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return onFlingListener != null && onFlingListener.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    public void setOnFlingListener(OnFlingListener listener) {
        onFlingListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees each event first. Because only a consumed fling is intercepted, taps
        // and ordinary scrolls stay with the children.
        return detector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }
}
