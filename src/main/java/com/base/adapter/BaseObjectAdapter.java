/*
 * Backs a list view with a list of items. getCount and getItem read the list, and the add, reset
 * and clear methods change it without notifying the view. mDataList is protected and may be set to
 * null from outside, so every read checks for null. Every write goes through list(), which
 * recreates it.
 */
package com.base.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter that owns its items; subclasses make the views. The mutators don't notify, so
 * callers call notifyDataSetChanged.
 */
public abstract class BaseObjectAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDataList = new ArrayList<>();

    public BaseObjectAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        // Positions out of range, such as footer rows, give null instead of throwing.
        return mDataList != null && position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when items are inserted or removed.
        return position;
    }

    private List<T> list() {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        return mDataList;
    }

    public void add(T item) {
        if (item != null) {
            list().add(item);
        }
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            list().addAll(items);
        }
    }

    public void addAll(T[] items) {
        if (items != null) {
            for (T item : items) {
                // Unlike add, null elements of the array are kept.
                list().add(item);
            }
        }
    }

    public void addList(List<? extends T> items) {
        addAll(items);
    }

    /** Replaces all items. */
    public void reset(Collection<? extends T> items) {
        // reset(null) leaves the adapter empty.
        list().clear();
        addAll(items);
    }

    public void clear() {
        list().clear();
    }
}
