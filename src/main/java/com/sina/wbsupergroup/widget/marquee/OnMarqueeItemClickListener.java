package com.sina.wbsupergroup.widget.marquee;

import android.view.View;

/**
 * The position is the displayed child index, which is also the index in the data list.
 */
public interface OnMarqueeItemClickListener<V extends View, E> {
    /**
     * onItemClick event
     *
     * @param view     view
     * @param data     data
     * @param position position
     */
    void onItemClickListener(V view, E data, int position);
}
