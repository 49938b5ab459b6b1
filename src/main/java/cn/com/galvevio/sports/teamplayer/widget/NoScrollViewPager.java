package cn.com.galvevio.sports.teamplayer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    /**
     * While this is false (the default), the pager reports that it cannot scroll horizontally in
     * either direction. When true, it defers to ViewPager.
     */
    public boolean canScroll = false;

    @Override
    public boolean canScrollHorizontally(int direction) {
        return canScroll ? super.canScrollHorizontally(direction) : false;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
