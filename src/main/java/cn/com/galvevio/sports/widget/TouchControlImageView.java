/*
 * Image view that consumes every touch and calls its own listener type on each finger lift. It
 * does not check movement, duration or whether the finger is still over the view.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchControlImageView extends AppCompatImageView {

    /**
     * This nested name shadows View.OnClickListener inside the class, so the setter below is an
     * overload, and onTouchEvent never triggers the inherited View click listener.
     */
    public interface OnClickListener {
        void onClick(View v);
    }

    private OnClickListener mClickListener;

    public TouchControlImageView(Context context) {
        super(context);
    }

    public TouchControlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchControlImageView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            if (null != mClickListener) {
                mClickListener.onClick(this);
            }
        }
        // Returning true for every action, including DOWN, keeps the rest of the gesture coming
        // here, so the UP event reaches this view.
        return true;
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

}
