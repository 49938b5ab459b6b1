/*
 * Only child layout is guarded; scrolling and every other call go through LinearLayoutManager
 * unchanged.
 */
package com.sina.sports.community.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives a layout pass run while the adapter's data changed under
 * it: the inconsistency RecyclerView reports as IndexOutOfBoundsException is logged and the pass
 * dropped, the next one lays out the new data.
 */
public class LinearLayoutManagerSafe extends LinearLayoutManager {

    public LinearLayoutManagerSafe(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
