/*
 * Lists records page by page with a loading footer. addItems appends each page and sets whether
 * more pages remain. While more remain, one extra row at the end holds the footer, and once
 * hasMore is false that row drops out of the count.
 */
package cn.com.galvevio.sports.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.FootLoadViewHolder;
import cn.com.galvevio.sports.adapter.holder.TiLiRecordViewHolder;
import cn.com.galvevio.sports.integation.IntegrationRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 体力记录
 */

public class TiLiRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IntegrationRecordBean> items;
    /**
     * Starts true, so an adapter with no records still reports one row, the footer.
     */
    private boolean hasMore = true;

    public TiLiRecordAdapter() {
        items = new ArrayList<>();
    }

    /**
     * A null page still updates hasMore and refreshes the list.
     */
    public void addItems(List<IntegrationRecordBean> data, boolean hasMore) {
        if (data != null)
            items.addAll(data);
        this.hasMore = hasMore;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return hasMore ? items.size() + 1 : items.size();
    }

    // 1 为底部加载更多
    @Override
    public int getItemViewType(int position) {
        // Only the slot right after the last record is the footer, and it is counted only while
        // hasMore is true. Example: three records with hasMore give four rows, and row 3 gets type
        // 1.
        if (position == items.size()) return 1;
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TiLiRecordViewHolder) ((TiLiRecordViewHolder) holder).bindRecord(items.get(position));
        else {
            // The footer's visibility changes only when there are records; with none it stays as
            // inflated.
            if (hasMore) {
                if (items.size() > 0) ((FootLoadViewHolder) holder).setVisibility(View.VISIBLE);
            } else {
                if (items.size() > 0) ((FootLoadViewHolder) holder).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View currItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ti_li_record_item, parent, false);
            return new TiLiRecordViewHolder(currItemView);
        } else {
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sssdk_foot_load, parent, false);
            return new FootLoadViewHolder(footView);
        }
    }

    /**
     * True once a page has been added with hasMore false, which tells callers no further pages
     * will follow.
     */
    public boolean hasNoMore() {
        return !hasMore;
    }
}
