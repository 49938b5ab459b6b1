package com.sina.wbsupergroup.composer.view.dynamic.dynamicgrid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Default BaseAdapter for the DynamicGridView
 */
public abstract class BaseDynamicGridAdapter extends AbstractDynamicGridAdapter {

    /**
     * Items in display order. Every add, remove and clear also updates the stable id map so the
     * grid can follow items across reorders. Keep both in step.
     */
    private ArrayList<Object> mItems = new ArrayList<Object>();

    protected Context mContext;

    private int mColumnCount;
    private boolean mShowAddBtn=true;
    private boolean mShowRightDelete=true;

    public BaseDynamicGridAdapter(Context context, int columnCount) {
        this.mContext = context;
        this.mColumnCount = columnCount;
    }

    public BaseDynamicGridAdapter(Context context, List<?> items, int mColumnCount) {
        this.mContext = context;
        this.mColumnCount = mColumnCount;
        init(items);
    }

    private void init(List<?> items) {
        addAllStableId(items);
        mItems.addAll(items);
    }

    @Override
    public int getColumnCount() {
        return this.mColumnCount;
    }

    protected Context getContext() {
        return mContext;
    }

    /*
     * BaseAdapter methods below
     */

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null instead of throwing. A negative position still
        // throws.
        return (mItems != null && mItems.size() > position ? mItems.get(position) : null);
    }

    /**
     * Getter for the underlying items. Doesn't copy the list, changing the list content
     * can lead to bad results if the data set is changed at the same time.
     */
    public List<Object> getItems() {
        return mItems;
    }

    /**
     * Adds an item to this adapter
     *
     * @param item item to add
     */
    public void add(Object item) {
		addStableId(item);
        mItems.add(item);
        notifyDataSetChanged();
    }

    /**
     * Adds an item to this adapter at a position
     *
     * @param item     item to add
     * @param position position to add item at
     */
    public void add(int position, Object item) {
    	addStableId(item);
        // position must be in 0..size. The stable id is registered before the insert.
        mItems.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * Adds all items to this adapter
     *
     * @param items the list of items to add
     */
    public void add(List<?> items) {
		addAllStableId(items);
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Removes an item from this adapter
     *
     * @param item item to remove
     */
    public void remove(Object item) {
        // Removes only the first equal item, but its stable id is removed regardless.
        mItems.remove(item);
        removeStableID(item);
        notifyDataSetChanged();
    }

    /**
     * Clear the adapter
     */
    public void clear() {
		clearStableIdMap();
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Changes the adapter for a whole new set of items
     *
     * @param items the items to set
     */
    public void set(List<?> items) {
        // clear already notifies, so observers see an empty set first and then the new items.
        clear();
        init(items);
        notifyDataSetChanged();
    }

    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        // Moves outside the list are ignored without notice. Negative positions are not checked
        // here.
        if (newPosition < mItems.size() && originalPosition < mItems.size()) {
            DynamicGridUtils.reorder(mItems, originalPosition, newPosition);
            notifyDataSetChanged();
        }
    }

    /**
     * Updates the column count
     *
     * @param columnCount new number of columns
     */
    public void setColumnCount(int columnCount) {
        mColumnCount = columnCount;
        notifyDataSetChanged();
    }

    /**
     * Does not notify. Call notifyDataSetChanged for the grid to reflect the change.
     */
    public void setShowAddBtn(boolean showAddBtn) {
        mShowAddBtn = showAddBtn;
    }

    public boolean isShowAddBtn() {
        return mShowAddBtn;
    }

    public boolean isShowRightDelete() {
        return mShowRightDelete;
    }

    public void setShowRightDelete(boolean showRightDelete) {
        mShowRightDelete = showRightDelete;
    }
}
