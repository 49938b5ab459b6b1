/*
 * Adds drag reporting to a zoomable image view. After the superclass handles each touch,
 * onTouchEvent watches for moves while the displayed bitmap is larger than the view, and reports
 * the start and end of such a drag through the listener. The mScrolling flag makes each drag
 * report true once and false once, and only a drag that reported true later reports false. Setting
 * FIT_CENTER is turned into the superclass's fit-to-screen display type instead of being passed on
 * as a plain scale type.
 */
package cn.com.galvevio.sports.widget.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.com.galvevio.sports.widget.imagetouch.ImageViewTouch;

/**
 * A gallery page's zoomable picture (pinch, double tap, pan: ImageViewTouch). It tells its
 * OnScrollLongPicListener when a drag starts moving a picture larger than the view (true) and
 * when that drag ends (false).
 */
public class PhotoView extends ImageViewTouch {

    public interface OnScrollLongPicListener {
        /**
         * @param scrolling true while the picture is being dragged, false once the drag ends
         */
        void onScroll(boolean scrolling);
    }

    private OnScrollLongPicListener mScrollLongPicListener;
    private boolean mScrolling;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollLongPicListener(OnScrollLongPicListener listener) {
        mScrollLongPicListener = listener;
    }

    /**
     * The picture is laid out by the view's matrix: FIT_CENTER means fitted into the view.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType == ScaleType.FIT_CENTER) {
            setDisplayType(DisplayType.FIT_TO_SCREEN);
            return;
        }
        super.setScaleType(scaleType);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass sees the event first, and its result is returned unchanged whatever is
        // reported to the listener.
        boolean handled = super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mScrolling && overflows()) {
                    setScrolling(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    setScrolling(false);
                }
                break;
            default:
                break;
        }
        return handled;
    }

    private boolean overflows() {
        RectF rect = getBitmapRect();
        // The one-pixel allowance keeps a fitted picture from counting as larger than the view. In
        // a 1080 px wide view, a bitmap 1080.5 px wide does not overflow, but one 1082 px wide
        // does.
        return rect != null && (rect.width() > getWidth() + 1 || rect.height() > getHeight() + 1);
    }

    private void setScrolling(boolean scrolling) {
        mScrolling = scrolling;
        if (mScrollLongPicListener != null) {
            mScrollLongPicListener.onScroll(scrolling);
        }
    }
}
