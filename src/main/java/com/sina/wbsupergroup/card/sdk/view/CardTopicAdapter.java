/*
 * Binds TopicItem entries to CardTopicItemView rows and applies an optional shared padding to each
 * row as it is bound. setData keeps the caller's list without copying or notifying, so the caller
 * must call notifyDataSetChanged afterwards, as CardTopicRecyclerView.update does. setPadding only
 * records the four values, and they reach a row the next time it is bound.
 */
package com.sina.wbsupergroup.card.sdk.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.sdk.models.TopicItem;

import java.util.ArrayList;
import java.util.List;

public class CardTopicAdapter extends RecyclerView.Adapter<CardTopicAdapter.TopicViewHolder> {

    List<TopicItem> topicItems = new ArrayList<>();
    private CardTopicItemView topicItemView;
    private ArrayList<Integer> paddingList=new ArrayList<>();

    @Override
    public int getItemCount() {
        return topicItems.size();
    }

    public void setData(@NonNull List<TopicItem> topicItems) {
        this.topicItems = topicItems;
    }

    /**
     * Values are kept in left, top, right, bottom order and are later treated as dp by
     * CardTopicItemView. A second call replaces the first set rather than adding to it.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        if(paddingList==null){
            return;
        }
        if(paddingList.size()!=0){
            paddingList.clear();
        }
        paddingList.add(left);
        paddingList.add(top);
        paddingList.add(right);
        paddingList.add(bottom);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
        holder.bindView(topicItems.get(position));
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        topicItemView = new CardTopicItemView(parent.getContext());
        return new TopicViewHolder(topicItemView);
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {

        public TopicViewHolder(View itemView) {
            super(itemView);
        }

        public void bindView(TopicItem item) {
            View view = itemView;
            if (view == null) return;
            if (view instanceof CardTopicItemView) {
                ((CardTopicItemView) view).update(item);
                // Size 4 means setPadding has been called at least once; until then rows keep the
                // padding from their layout.
                if (paddingList != null&&paddingList.size() == 4) {

                        ((CardTopicItemView) view).
                                setPadding(paddingList.get(0), paddingList.get(1)
                                        , paddingList.get(2), paddingList.get(3));

                }
            }
        }
    }
}
