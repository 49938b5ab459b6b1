/*
 * Base class callers extend to receive scroll callbacks carrying visible-range data; both
 * callbacks are empty, so subclasses override only what they need. MyRecyclerView writes the
 * package-private wrapper link when adding and reads it when removing.
 */
package com.base.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 索引从 0 开始，没有完整可见项时 firstFullVisibleIndex 与 lastFullVisibleIndex 为 -1
 */
public abstract class OnRecyclerScrollListener {
    /**
     * Null until the listener is added to a MyRecyclerView; only the latest wrapper is kept.
     */
    private RecyclerView.OnScrollListener onScrollListener;

    RecyclerView.OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState, int firstVisibleIndex, int lastVisibleIndex, int visibleCount, int firstFullVisibleIndex, int lastFullVisibleIndex, int fullVisibleCount, boolean isScrollToFoot) {
    }

    public void onScrolled(@NonNull RecyclerView rv, int dx, int dy, int firstVisibleIndex, int lastVisibleIndex, int visibleCount, int firstFullVisibleIndex, int lastFullVisibleIndex, int fullVisibleCount, boolean isScrollToFoot) {
    }
}
