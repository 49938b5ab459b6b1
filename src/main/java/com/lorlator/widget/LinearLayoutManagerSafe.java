/*
 * Only onLayoutChildren is guarded; scrolling and every other layout manager call behave as in
 * LinearLayoutManager.
 */
package com.lorlator.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager for lists whose data changes while a layout is running (the live room):
 * RecyclerView's "Inconsistency detected" IndexOutOfBoundsException during such a layout is
 * dropped instead of crashing; the next layout pass shows the new data.
 */
public class LinearLayoutManagerSafe extends LinearLayoutManager {

    public LinearLayoutManagerSafe(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // When the exception is caught, the rest of this layout pass is skipped and only the
            // stack trace is printed. Other exception types still propagate.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
