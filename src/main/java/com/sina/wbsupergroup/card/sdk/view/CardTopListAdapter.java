/*
 * Feeds a RecyclerView with TopListItem rows, each shown in a TopListItemView sized to an equal
 * share of the screen width. The constructor fixes that width once. setData replaces the whole
 * list and refreshes, and each bind applies the width before handing the item to the view.
 */
package com.sina.wbsupergroup.card.sdk.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.card.model.TopListItem;
import com.sina.wbsupergroup.card.view.TopListItemView;
import com.sina.weibo.wcff.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class CardTopListAdapter  extends RecyclerView.Adapter<CardTopListAdapter.TopItemViewHolder>{
    private List<TopListItem> items = new ArrayList<>();
    private int width;

    public CardTopListAdapter(int column,int headerLeftRightMargin){
        // Integer division spreads the screen width minus the margins over the columns, e.g. (1080
        // - 60) / 4 = 255 px; any remainder is dropped, and a column of 0 throws
        // ArithmeticException.
        this.width=(DeviceInfo.getCacheScreenWidth()-headerLeftRightMargin)/column;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List<TopListItem> items){
        // A null list is ignored and the current rows stay. Otherwise the contents are copied, so
        // later changes to the caller's list do not reach the adapter.
        if(items!=null){
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public TopItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TopListItemView topListItemView = new TopListItemView(parent.getContext());

        return new TopItemViewHolder(topListItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TopItemViewHolder holder, int position) {
        holder.bindView(items.get(position));
    }


    class TopItemViewHolder extends RecyclerView.ViewHolder{

        TopListItemView topListItemView;

        public TopItemViewHolder(View itemView) {
            super(itemView);
            topListItemView  =(TopListItemView) itemView;
        }

        public void bindView(TopListItem topListItem){
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            topListItemView.setLayoutParams(layoutParams);
            topListItemView.update(topListItem);
        }

    }
}
