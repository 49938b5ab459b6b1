/*
 * Wraps an inner RecyclerView adapter, putting two fixed rows before its rows and three after.
 * Each fixed row is one view handed in by the caller, wrapped in a holder with no binding. Rows of
 * the inner adapter are created, bound and given attach and detach events with their positions
 * moved back by the two leading rows. An observer on the inner adapter forwards each of its
 * changes, shifted the same way, and then calls the DataChangeListener.
 */
package com.sina.wbsupergroup.display.messagebox.commonview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * What CleanRecyclerView shows: the refresh row, the header views, the wrapped adapter's rows, the
 * footer views, the load-more row and the state row (loading, error, empty). The wrapped adapter sees
 * its own positions; a change of its data is told to the DataChangeListener.
 */
public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface DataChangeListener {
        void onDataChange();
    }

    /**
     * Negative type codes for the fixed rows; an inner type equal to one of these would be served
     * the fixed view instead.
     */
    private static final int TYPE_REFRESH = -1001;
    private static final int TYPE_HEADER = -1002;
    private static final int TYPE_FOOTER = -1003;
    private static final int TYPE_LOAD_MORE = -1004;
    private static final int TYPE_VIEW_STATE = -1005;
    /**
     * Before: refresh and header. After: footer, load more and view state. These rows are always
     * counted, even when a view is empty.
     */
    private static final int ROWS_BEFORE = 2;
    private static final int ROWS_AFTER = 3;

    private final RecyclerView.Adapter mInner;
    private final View mRefreshView;
    private final View mHeaderView;
    private final View mFooterView;
    private final View mLoadMoreView;
    private final View mViewStateView;

    public WrapperAdapter(RecyclerView.Adapter inner, final DataChangeListener listener, View refreshView,
                          View headerView, View footerView, View loadMoreView, View viewStateView) {
        mInner = inner;
        mRefreshView = refreshView;
        mHeaderView = headerView;
        mFooterView = footerView;
        mLoadMoreView = loadMoreView;
        mViewStateView = viewStateView;
        // Inner positions move up by ROWS_BEFORE: an inner insert of 3 at 0 is reported as an
        // insert of 3 at 2.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                listener.onDataChange();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + ROWS_BEFORE, itemCount);
                listener.onDataChange();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + ROWS_BEFORE, itemCount);
                listener.onDataChange();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + ROWS_BEFORE, itemCount);
                listener.onDataChange();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are not translated; the whole list is refreshed instead.
                notifyDataSetChanged();
                listener.onDataChange();
            }
        });
    }

    @Override
    public int getItemCount() {
        // With 10 inner rows the total is 2 + 10 + 3 = 15.
        return ROWS_BEFORE + mInner.getItemCount() + ROWS_AFTER;
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = mInner.getItemCount();
        if (position == 0) {
            return TYPE_REFRESH;
        }
        if (position == 1) {
            return TYPE_HEADER;
        }
        if (position < ROWS_BEFORE + innerCount) {
            return mInner.getItemViewType(position - ROWS_BEFORE);
        }
        // With 10 inner rows, position 12 is the footer, 13 load more and 14 the view state.
        int after = position - ROWS_BEFORE - innerCount;
        return after == 0 ? TYPE_FOOTER : after == 1 ? TYPE_LOAD_MORE : TYPE_VIEW_STATE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_REFRESH:
                // Each fixed type covers exactly one position, so one holder around the single
                // given view is enough.
                return new FixedHolder(mRefreshView);
            case TYPE_HEADER:
                return new FixedHolder(mHeaderView);
            case TYPE_FOOTER:
                return new FixedHolder(mFooterView);
            case TYPE_LOAD_MORE:
                return new FixedHolder(mLoadMoreView);
            case TYPE_VIEW_STATE:
                return new FixedHolder(mViewStateView);
            default:
                return mInner.onCreateViewHolder(parent, viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fixed rows show their views as handed in and are never bound.
        if (!(holder instanceof FixedHolder)) {
            // Position 2 reaches the inner adapter as 0.
            mInner.onBindViewHolder(holder, position - ROWS_BEFORE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Only the inner adapter's holders are passed on; it never sees a fixed row.
        if (!(holder instanceof FixedHolder)) {
            mInner.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedHolder)) {
            mInner.onViewDetachedFromWindow(holder);
        }
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
