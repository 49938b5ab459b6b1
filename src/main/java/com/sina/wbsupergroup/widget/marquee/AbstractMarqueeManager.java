package com.sina.wbsupergroup.widget.marquee;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each data item into one view for a MarqueeView; views are kept in the same order as the
 * data.
 */
public abstract class AbstractMarqueeManager<T extends View, E> {
    protected MarqueeView<T, E> mMarqueeView;
    protected Context mContext;

    /**
     * list of item data
     */
    protected List<E> mItems = new ArrayList<>();
    /**
     * list of item views
     */
    protected List<T> mItemViews;

    /**
     * generate view for item
     *
     * @param data data for generating item view
     * @return item view
     */
    public abstract T generateItemView(E data);

    /**
     * Must be called before setData, because setData calls refreshViews on this marquee view.
     */
    public void attachedToMarqueeView(@NonNull MarqueeView<T, E> marqueeView) {
        this.mMarqueeView = marqueeView;
        this.mContext = mMarqueeView.getContext();
    }

    /**
     * get list of item data
     *
     * @return item data
     */
    public List<E> getData() {
        return mItems;
    }

    /**
     * get list of marquee view
     *
     * @return item view
     */
    public List<T> getMarqueeViews() {
        return mItemViews;
    }

    /**
     * set data
     *
     * @param dataList item data
     */
    public void setData(List<E> dataList) {
        // A null list leaves the current data and views unchanged.
        if (dataList == null) {
            return;
        }
        this.mItems.clear();
        this.mItems.addAll(dataList);
        this.mItemViews = new ArrayList<>();

        // An empty list clears the data and views but does not refresh, so the old children remain
        // shown.
        if (mItems.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                final T itemView = generateItemView(dataList.get(i));
                this.mItemViews.add(itemView);
            }
            mMarqueeView.refreshViews();
        }
    }
}
