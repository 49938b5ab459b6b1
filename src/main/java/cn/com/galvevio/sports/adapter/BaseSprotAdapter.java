/*
 * Generic BaseAdapter backed by a private ArrayList, supplying count, item and id lookups plus
 * add, remove and clear helpers for subclasses that build the views. Lookups and removals by an
 * out-of-range position return null, and the single-item add and remove methods ignore null
 * objects. None of the mutators calls notifyDataSetChanged, so callers must do so after changing
 * the data.
 */
package cn.com.galvevio.sports.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseSprotAdapter<T> extends BaseAdapter {
    private ArrayList<T> mDataList = new ArrayList<T>();

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        if (position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }

    public boolean add(T object) {
        if (object == null) {
            return false;
        }

        return mDataList.add(object);
    }

    public void add(int position, T object) {
        // An invalid index or a null object is ignored silently; a position equal to the size
        // appends.
        if (object == null || position < 0 || position > mDataList.size()) {
            return;
        }

        mDataList.add(position, object);
    }

    public boolean addAll(Collection<T> collection) {
        if (collection == null || collection.size() <= 0) {
            return false;
        }

        return mDataList.addAll(collection);
    }

    public boolean addAll(int position, Collection<T> collection) {
        if (collection == null || collection.size() <= 0) {
            return false;
        }

        // The position is not checked here, so an index outside 0..size makes ArrayList throw.
        return mDataList.addAll(position, collection);
    }

    public void addAll(T[] items) {
        if (items == null || items.length <= 0) {
            return;
        }

        for (int i = 0, count = items.length; i < count; i++) {
            // Array elements are appended without the null check that add(T) applies.
            mDataList.add(items[i]);
        }
    }

    public T remove(int position) {
        if (position >= 0 && position < mDataList.size()) {
            return mDataList.remove(position);
        }

        return null;
    }

    public boolean remove(T object) {
        if (object == null) {
            return false;
        }

        // Removes only the first element equal to object.
        return mDataList.remove(object);
    }

    public void clear() {
        mDataList.clear();
    }
}
