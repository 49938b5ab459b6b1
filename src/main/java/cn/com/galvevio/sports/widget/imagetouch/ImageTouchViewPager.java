/*
 * ViewPager asks canScroll, for each view under the touch, whether it can scroll by dx before it
 * takes a drag. For the zoomable picture the answer comes from the picture's own canScroll, and
 * that answer is remembered for getCanScroll.
 */
package cn.com.galvevio.sports.widget.imagetouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager of zoomable pictures: a horizontal drag goes to a zoomed picture while it can still
 * pan that way, and turns the page otherwise. getCanScroll tells whether the last drag was free
 * to turn the page (no zoomed picture held it).
 */
public class ImageTouchViewPager extends ViewPager {

    private boolean mCanScroll = true;

    public ImageTouchViewPager(Context context) {
        super(context);
    }

    public ImageTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ImageViewTouch) {
            boolean pictureScrolls = ((ImageViewTouch) v).canScroll(dx);
            // Updated only when a zoomable picture is checked, so it keeps the last such answer.
            mCanScroll = !pictureScrolls;
            return pictureScrolls;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    public boolean getCanScroll() {
        return mCanScroll;
    }
}
