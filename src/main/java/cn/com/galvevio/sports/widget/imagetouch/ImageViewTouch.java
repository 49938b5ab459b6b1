/*
 * Every touch goes first to a scale detector and, when no pinch is under way, to a gesture
 * detector. Both turn gestures into calls on the base class's zoomTo and panBy. After each zoom
 * the Slidr lock is refreshed from the new scale. canScroll reads the picture's on-screen bounds
 * so a surrounding pager can tell whether the picture still has room to pan.
 */
package cn.com.galvevio.sports.widget.imagetouch;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import cn.com.galvevio.sports.slidr.SlidrInterface;

/**
 * The zoomable picture: pinch to zoom, double tap to zoom in or back, drag to pan a zoomed
 * picture. While zoomed in, the screen's slide-to-close (Slidr) is locked.
 */
public class ImageViewTouch extends ImageViewTouchBase {

    /** Told of a single tap that is not part of a double tap. */
    public interface OnImageViewTouchSingleTapListener {
        void onSingleTapConfirmed();
    }

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private OnImageViewTouchSingleTapListener mSingleTapListener;
    private SlidrInterface mSlidrInterface;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The pinch factor multiplies the current zoom, so steps add up; zoomTo keeps the
                // result between min and max and recentres the picture.
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                updateSlidrLock();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mSingleTapListener != null) {
                    mSingleTapListener.onSingleTapConfirmed();
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed-in picture goes back to 1. Otherwise it zooms to 2, or to the maximum
                // if that is lower, for example 1.5 with a maximum of 1.5.
                float target = getScale() > 1f ? 1f : Math.min(getMaxScale(), 2f);
                zoomTo(target, e.getX(), e.getY());
                updateSlidrLock();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    // The detector's distances are the previous position minus the current one, so
                    // they are negated to follow the finger.
                    panBy(-distanceX, -distanceY);
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setSingleTapListener(OnImageViewTouchSingleTapListener listener) {
        mSingleTapListener = listener;
    }

    public void setSlidrInterface(SlidrInterface slidrInterface) {
        mSlidrInterface = slidrInterface;
    }

    private void updateSlidrLock() {
        if (mSlidrInterface != null) {
            // The lock follows the zoom both ways: it is released as soon as the scale is back to
            // 1 or below.
            if (getScale() > 1f) {
                mSlidrInterface.lock();
            } else {
                mSlidrInterface.unlock();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // While a pinch is in progress the gesture detector is skipped, so two fingers are not
        // read as a pan or a tap.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Always true, so the view keeps receiving the rest of each gesture.
        return true;
    }

    /**
     * Whether the zoomed picture can still move in the direction of a horizontal drag of dx
     * (positive: finger to the right). At the fitted size it cannot, so a pager may take the drag.
     */
    public boolean canScroll(int dx) {
        if (getScale() <= 1f) {
            return false;
        }
        RectF rect = getBitmapRect();
        if (rect == null) {
            return false;
        }
        if (dx > 0) {
            // A drag to the right moves the picture right, which is possible only while its left
            // edge is off-screen. A drag to the left, or a dx of 0, needs the right edge to be
            // past the view's width.
            return rect.left < 0;
        }
        return rect.right > getWidth();
    }
}
