/*
 * Relays page selections from the widget ViewPager to a Callback, passing along the parent
 * position stored beforehand by setParentPosition.
 */
package cn.com.galvevio.sports.feed;

import cn.com.galvevio.sports.widget.ViewPager;

public class FocusPageChangeListener extends ViewPager.SimpleOnPageChangeListener{
    private Callback callback;
    /**
     * Stays 0 until setParentPosition runs, and is sent with every selection.
     */
    private int parentPosition;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    @Override
    public void onPageSelected(int position) {
        // With no callback set, selections are dropped.
        if(callback!=null){
            callback.onImagePageSelected(position,parentPosition);
        }
    }

    public interface Callback{
        void onImagePageSelected(int position, int parentPosition);
    }
}
