/*
 * Lets the ScrollView handle every scroll as usual, then calls the single registered listener. The
 * listener receives no positions, so it reads them from the view itself.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells its listener each time it has scrolled (the World Cup player page fades
 * its header with it).
 */
public class MyScrollview extends ScrollView {

    public interface OnScrollChangeListener {
        void OnScrollChanged();
    }

    private OnScrollChangeListener mOnScrollChangeListener;

    public MyScrollview(Context context) {
        super(context);
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling behaves exactly as in a plain ScrollView.
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.OnScrollChanged();
        }
    }
}
