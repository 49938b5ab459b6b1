/*
 * Forwards every zoom through zoomTo to the parent touch view. It then reports the resulting
 * scale, with the minimum and maximum scale, to a single optional listener.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.galvevio.sports.widget.imagetouch.ImageViewTouch;

/**
 * The zoomable picture of ZomImageActivity (layout image_show): the project's touch-zoom view,
 * which also tells a listener the scale after each zoom.
 */
public class ImageViewTouchBaseView extends ImageViewTouch {

    public interface OnScaleChangeListener {
        void OnScaleChanged(ImageViewTouchBaseView imageView, float currentScale, float minScale, float maxScale);
    }

    private OnScaleChangeListener mOnScaleChangeListener;

    public ImageViewTouchBaseView(Context context) {
        super(context);
    }

    public ImageViewTouchBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        mOnScaleChangeListener = listener;
    }

    @Override
    public void zoomTo(float scale, float centerX, float centerY) {
        // The listener runs after super, so the scale it is given is read once the parent has
        // applied the zoom.
        super.zoomTo(scale, centerX, centerY);
        if (mOnScaleChangeListener != null) {
            mOnScaleChangeListener.OnScaleChanged(this, getScale(), getMinScale(), getMaxScale());
        }
    }
}
