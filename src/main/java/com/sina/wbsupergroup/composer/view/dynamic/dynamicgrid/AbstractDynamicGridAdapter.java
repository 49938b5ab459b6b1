/*
 * Base adapter that gives each item a stable id from an item-to-id map, so the grid can follow a
 * dragged item across reorders. Subclasses register items with addStableId or addAllStableId and
 * look items up through getItem. getItemId then returns the recorded id, or INVALID_ID when
 * nothing is recorded.
 */
package com.sina.wbsupergroup.composer.view.dynamic.dynamicgrid;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Gives every item a stable id, so the grid can follow an item while it is dragged and reordered.
 */
public abstract class AbstractDynamicGridAdapter extends BaseAdapter implements DynamicGridAdapterInterface {
    public static final int INVALID_ID = -1;

    /**
     * clearStableIdMap does not reset this counter, so ids are not handed out again after a clear.
     */
    private int nextStableId = 0;
    private final HashMap<Object, Integer> mIdMap = new HashMap<Object, Integer>();

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    protected void addStableId(Object item) {
        // Items are keyed by equals/hashCode, so adding an equal item again replaces its id with a
        // new one instead of adding a second entry.
        mIdMap.put(item, nextStableId++);
    }

    protected void addAllStableId(List<?> items) {
        for (Object item : items) {
            addStableId(item);
        }
    }

    @Override
    public final long getItemId(int position) {
        // The position is checked against the number of recorded ids; with 4 ids recorded,
        // position 4 returns INVALID_ID without calling getItem.
        if (position < 0 || position >= mIdMap.size()) {
            return INVALID_ID;
        }
        Integer id = mIdMap.get(getItem(position));
        return id == null ? INVALID_ID : id;
    }

    protected void clearStableIdMap() {
        mIdMap.clear();
    }

    protected void removeStableID(Object item) {
        mIdMap.remove(item);
    }
}
