/*
 * Wraps whatever adapter is set in an inner WrapAdapter that lays out rows as headers, then the
 * adapter's rows, then footers. It reads the view's header and footer lists directly, so adding
 * one only needs the wrapper refreshed. Header and footer views get reserved view types and
 * FixedViewHolder holders, which binding and recycling skip. The wrapper shifts the inner
 * adapter's change notices by the header count and hangs a click listener on inner rows that
 * reports adapter positions, headers included.
 */
package com.sina.wbsupergroup.card.sdk.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with ListView-like header and footer views and item clicks. The adapter given to
 * setAdapter is wrapped, so headers come before its rows and footers after them; positions handed to
 * the click listener count the headers, as in a ListView.
 */
public class WrapRecyclerView extends RecyclerView {

    /**
     * Header i uses type Integer.MIN_VALUE + i and footer j uses MIN_VALUE / 2 + j, so inner view
     * types must stay out of these ranges. For example, 2 headers, 5 rows and 1 footer give types
     * MIN_VALUE, MIN_VALUE + 1, the five inner types, then MIN_VALUE / 2.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Every call builds a new wrapper, which registers its own observer on the given adapter.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // Before setAdapter there is no wrapper to tell; its count will include the view once it
        // exists.
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    /** Rows of the whole list: headers, the adapter's rows and footers. */
    public int getItemCount() {
        // Counts headers and footers too, so it is larger than the set adapter's count whenever
        // any have been added.
        return mWrapAdapter == null ? 0 : mWrapAdapter.getItemCount();
    }

    public int findFirstVisibleItemPosition() {
        LayoutManager layoutManager = getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager and takes this path too; positions from
        // either path count the header rows.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        // For other managers this is the layout position of the first attached child, or
        // NO_POSITION when there is none.
        View child = getChildAt(0);
        return child == null ? NO_POSITION : getChildLayoutPosition(child);
    }

    public int findLastVisibleItemPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // On an empty view getChildAt(-1) gives null, so this also yields NO_POSITION.
        View child = getChildAt(getChildCount() - 1);
        return child == null ? NO_POSITION : getChildLayoutPosition(child);
    }

    /**
     * Marks holders built around header and footer views, so the wrapper can tell them from inner
     * holders when binding and recycling.
     */
    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mInner;

        WrapAdapter(Adapter inner) {
            mInner = inner;
            mInner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Inner positions move down by the current header count: with 3 headers, a
                    // change at inner 0 is reported as position 3.
                    notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is reported as a full refresh rather than as a shifted move.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + mInner.getItemCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = mHeaderViews.size();
            if (position < headers) {
                return TYPE_HEADER_BASE + position;
            }
            int innerCount = mInner.getItemCount();
            // Positions past the headers and inner rows fall to the footers; the footer index is
            // the position minus both counts.
            if (position < headers + innerCount) {
                return mInner.getItemViewType(position - headers);
            }
            return TYPE_FOOTER_BASE + position - headers - innerCount;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
                // A view can have only one parent, so it is first taken off any earlier parent
                // before a new holder wraps it.
                return new FixedViewHolder(detach(mHeaderViews.get(viewType - TYPE_HEADER_BASE)));
            }
            if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooterViews.size()) {
                return new FixedViewHolder(detach(mFooterViews.get(viewType - TYPE_FOOTER_BASE)));
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            if (holder instanceof FixedViewHolder) {
                return;
            }
            // The holder was made by the inner adapter, so it gets the inner position: list
            // position 4 with 2 headers binds inner row 2.
            mInner.onBindViewHolder(holder, position - mHeaderViews.size());
            // As in a ListView, a row that handles its own clicks is left alone.
            if (holder.itemView.hasOnClickListeners()) {
                return;
            }
            // Set once per holder: on later binds, the listener installed here makes the check
            // above return early.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so that inserts and removals since binding are counted.
                    // NO_POSITION, such as while the row is being removed, sends nothing.
                    int adapterPosition = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && adapterPosition != NO_POSITION) {
                        mOnItemClickListener.onItemClick(WrapRecyclerView.this, v, adapterPosition,
                                holder.getItemId());
                    }
                }
            });
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // Header and footer holders never reached the inner adapter, so it is not told when
            // they go.
            if (!(holder instanceof FixedViewHolder)) {
                mInner.onViewRecycled(holder);
            }
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Views added without layout params get full width and their own height.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }
    }
}
