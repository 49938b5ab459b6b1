/*
 * RecyclerView adapter that shows GroupItem rows, each drawn by a new GroupItemView as wide as its
 * parent. On bind, the row view is refreshed from its item. The holder also records the current
 * listener, position and item, so a tap on the row passes all three to the ItemClickListener.
 * setData swaps the list without notifying, so a notify call must follow, as
 * DropDownContainer.updateGroup does.
 */
package com.sina.wbsupergroup.composer.dropdowncontainer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DropDownAdapter extends RecyclerView.Adapter<DropDownAdapter.ViewHolder> {

    private List<GroupItem> mData = new ArrayList<>();
    private ItemClickListener mItemClickListener;

    public void setData(@NonNull List<GroupItem> data) {
        // The list is held by reference, not copied, so outside changes to it change what the
        // adapter reports.
        mData = data;
    }

    public GroupItem getItem(int position) {
        return mData.get(position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View view = holder.itemView;
        if (view == null) {
            return;
        }

        GroupItem item = getItem(position);

        if (view instanceof GroupItemView) {
            ((GroupItemView) view).updateView(item);
        }

        // The listener is read again on each bind, so a listener set later reaches a row only once
        // that row is bound again.
        holder.update(mItemClickListener, position, item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new GroupItemView(parent.getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every row shares the same kind of holder.
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ItemClickListener mItemClickListener;
        private int position;
        private GroupItem item;

        public ViewHolder(View itemView) {
            super(itemView);
            // The holder is its own click handler, so the listener, position and item are read at
            // click time from the last update call.
            itemView.setOnClickListener(this);
        }

        public void update(ItemClickListener listener, int position, GroupItem item) {
            mItemClickListener = listener;
            this.position = position;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, a tap does nothing.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClickListener(v, position, item);
            }
        }
    }

    public interface ItemClickListener {
        void onItemClickListener(View view, int position, GroupItem item);
    }
}
