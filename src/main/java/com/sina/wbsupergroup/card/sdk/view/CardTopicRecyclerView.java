/*
 * Wraps a horizontally scrolling RecyclerView of topic rows, driven by a CardTopicAdapter that
 * init creates and attaches. update hides the whole view when there are no topics, and otherwise
 * hands the list to the adapter and refreshes it. Padding set on this view is not applied to the
 * view itself but forwarded to the adapter, which pads each row's content.
 */
package com.sina.wbsupergroup.card.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.models.TopicItem;

import java.util.List;

public class CardTopicRecyclerView extends FrameLayout {

    private CardTopicAdapter mTopicAdapter;
    private RecyclerView mRecyclerView;

    public CardTopicRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public CardTopicRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.topic_recycler_layout, this, true);
        mRecyclerView = findViewById(R.id.recycler_v);
        mTopicAdapter = new CardTopicAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(mTopicAdapter);
        // Nested scrolling is turned off so the horizontal list does not take part in a parent's
        // nested scroll.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mRecyclerView.addItemDecoration(decor);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration decor) {
        mRecyclerView.removeItemDecoration(decor);
    }

    public void setLayoutManager(@NonNull RecyclerView.LayoutManager layout) {
        mRecyclerView.setLayoutManager(layout);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {

        // Guards calls that arrive before init has created the adapter.
        if (mTopicAdapter == null) {
            return;
        }
        mTopicAdapter.setPadding(left, top, right, bottom);
    }

    public void update(List<TopicItem> topicItems) {
        if (topicItems != null && topicItems.size() > 0) {
            setVisibility(VISIBLE);
            mTopicAdapter.setData(topicItems);
            // Needed because CardTopicAdapter.setData only swaps the list and does not notify.
            mTopicAdapter.notifyDataSetChanged();
        }else {
            setVisibility(GONE);
        }
    }
}
