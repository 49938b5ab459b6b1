/*
 * Holds the rows' items together with a map from position to measured row height. Subclasses call
 * recordItemMeasure when they build a row. The list's scroll code calls getAdapterViewScrollHeight
 * with the first visible position, the header count and the first child's top. Any change that can
 * shift positions clears the whole map, and heights are recorded again as rows are rebuilt.
 */
package com.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list adapter that owns its items and records the height of every row it builds, so the list
 * can tell how far it has scrolled (getAdapterViewScrollHeight).
 */
public abstract class BaseScrollMonitorAdapter<D> extends BaseAdapter {

    /**
     * The concrete subclass's simple name, for log tags.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected String mTabId;

    /**
     * Private and final; getDataList returns this live list, so changes made through it keep the
     * recorded heights.
     */
    private final List<D> mDataList = new ArrayList<>();
    /** The recorded height of each row, by position. */
    protected final Map<Integer, Integer> mMeasureMap = new HashMap<>();

    public BaseScrollMonitorAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public List<D> getDataList() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    /** The item at position; null outside the list (a footer row). */
    @Override
    public D getItem(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Replaces all items; the recorded heights are dropped. */
    public void reset(Collection<? extends D> items) {
        mDataList.clear();
        mMeasureMap.clear();
        if (items != null) {
            mDataList.addAll(items);
        }
    }

    /** Appends items; callers notify the list themselves. */
    public void addAll(Collection<? extends D> items) {
        // Appending keeps the recorded heights, since no existing position moves.
        if (items != null) {
            mDataList.addAll(items);
        }
    }

    /** Inserts items at index; the recorded heights from there on no longer match and are dropped. */
    public void addAll(int index, Collection<? extends D> items) {
        if (items != null) {
            mDataList.addAll(index, items);
            // Cleared only for a non-null collection; an out-of-range index throws before this
            // point and leaves the map as it was.
            mMeasureMap.clear();
        }
    }

    /** Inserts one item at index; the recorded heights from there on no longer match and are dropped. */
    public void add(int index, D item) {
        mDataList.add(index, item);
        mMeasureMap.clear();
    }

    /** Removes the item at index; the recorded heights are dropped. */
    public D remove(int index) {
        // The map is cleared before the removal, so an out-of-range index that throws has already
        // dropped the heights.
        mMeasureMap.clear();
        return mDataList.remove(index);
    }

    /** Removes the item if held; the recorded heights are dropped. */
    public boolean remove(Object item) {
        mMeasureMap.clear();
        return mDataList.remove(item);
    }

    public void clear() {
        mDataList.clear();
        mMeasureMap.clear();
    }

    /** The id of the tab this list shows. */
    public void setTabId(String tabId) {
        mTabId = tabId;
    }

    /** Measures the row built for {@code position} at the list's width and records its height. */
    protected void recordItemMeasure(int position, View itemView, ViewGroup parent) {
        if (itemView == null || parent == null) {
            return;
        }
        // The width is fixed to the parent's width and the height left unbounded, so the row
        // reports its full natural height; a parent not yet laid out gives width 0.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        itemView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = itemView.getMeasuredHeight();
        // A rebuilt row overwrites its earlier height.
        mMeasureMap.put(position, height);
    }

    /**
     * How far the rows have scrolled: the recorded heights of the rows above the first visible
     * one, plus the part of that row scrolled off; 0 while a header is the first visible view.
     */
    public int getAdapterViewScrollHeight(int firstVisibleItem, int headerViewsCount, int firstChildTop) {
        // Header views come before the adapter's rows, so they are subtracted to get the adapter
        // position.
        int position = firstVisibleItem - headerViewsCount;
        if (position < 0) {
            return 0;
        }
        int height = 0;
        // Rows never recorded count as 0, so the sum runs low until those rows have been built.
        for (int i = 0; i < position; i++) {
            Integer rowHeight = mMeasureMap.get(i);
            height += rowHeight == null ? 0 : rowHeight;
        }
        // firstChildTop is negative when the row is partly scrolled off, so subtracting it adds
        // the hidden part: rows of 100 and 120 above with a top of -30 give 250.
        return height - firstChildTop;
    }
}
