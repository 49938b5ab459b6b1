/*
 * Lists a set of header views first, then the rows of one inner adapter, shifting positions and
 * change notices by the header count. setInnerAdapter must run before any view type or holder is
 * asked for, since those paths use the inner adapter without a null check; only getItemCount copes
 * with none. Header views themselves serve as item views, one holder each, and are never bound.
 */
package com.sina.sports.photosdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows fixed header views ahead of an inner adapter's items, and passes the inner adapter's
 * changes on.
 */
public class CommonHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i gets view type Integer.MIN_VALUE + i, far from the small types inner adapters
     * usually use.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;

    private final List<View> headers = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> inner;

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void setInnerAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        inner = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions move down by the current header count: a change at inner 0 with
                // 2 headers is reported at 2.
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER_BASE + position;
        }
        return inner.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Subtraction wraps for inner types. Type 0 gives 0 - Integer.MIN_VALUE, which overflows
        // back to Integer.MIN_VALUE, a negative number, so it falls through to the inner adapter.
        // Header type MIN_VALUE + 1 gives 1.
        int header = viewType - TYPE_HEADER_BASE;
        if (header >= 0 && header < headers.size()) {
            return new RecyclerView.ViewHolder(headers.get(header)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows need no binding; their views are shown as given.
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + (inner == null ? 0 : inner.getItemCount());
    }
}
