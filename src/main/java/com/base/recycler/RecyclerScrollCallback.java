package com.base.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base class with empty hooks, so subclasses override only what they need. Positions are adapter
 * positions. The completely visible values are -1 and the count 0 when no item is fully shown.
 * State-change details repeat the values from the last onScrolled.
 */
@SuppressWarnings("unused")
public abstract class RecyclerScrollCallback {

    // 列表滑动监听
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Only the ScrollListenerAdapter constructor sets this. Each add replaces the previous
     * listener.
     */
    void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Returns null if the callback was never added.
     */
    RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    /**
     * 列表滑动状态改变
     *
     * @param recyclerView                列表
     * @param newState                    状态:
     *                                    {@link RecyclerView#SCROLL_STATE_IDLE} 滑动停止
     *                                    {@link RecyclerView#SCROLL_STATE_DRAGGING} 开始拖动
     *                                    {@link RecyclerView#SCROLL_STATE_SETTLING} 惯性滑动
     * @param firstChildPosition          第一个可见item的下标
     * @param lastChildPosition           最后一个可见item的下标
     * @param visibleItemCount            可见item个数
     * @param firstCompletelyVisibleCount 第一个完全显示的item的下标
     * @param lastCompletelyVisibleCount  最后一个完全显示的item的下标
     * @param completelyVisibleCount      在屏幕内完全显示的item的个数
     * @param isLastItemVisible           是否已滑动到最后一个item且其完全显示
     */
    public void onScrollStateChangedDetail(@NonNull RecyclerView recyclerView, int newState,
                                           int firstChildPosition, int lastChildPosition, int visibleItemCount,
                                           int firstCompletelyVisibleCount, int lastCompletelyVisibleCount,
                                           int completelyVisibleCount, boolean isLastItemVisible) {

    }

    /**
     * 列表滑动
     *
     * @param recyclerView                列表
     * @param dx                          水平滑动距离
     * @param dy                          垂直滑动距离
     * @param firstChildPosition          第一个可见item的下标
     * @param lastChildPosition           最后一个可见item的下标
     * @param visibleItemCount            可见item个数
     * @param firstCompletelyVisibleCount 第一个完全显示的item的下标
     * @param lastCompletelyVisibleCount  最后一个完全显示的item的下标
     * @param completelyVisibleCount      在屏幕内完全显示的item的个数
     * @param isLastItemVisible           是否已滑动到最后一个item且其完全显示
     */
    public void onScrolledDetail(@NonNull RecyclerView recyclerView, int dx, int dy,
                                 int firstChildPosition, int lastChildPosition, int visibleItemCount,
                                 int firstCompletelyVisibleCount, int lastCompletelyVisibleCount,
                                 int completelyVisibleCount, boolean isLastItemVisible) {

    }
}
