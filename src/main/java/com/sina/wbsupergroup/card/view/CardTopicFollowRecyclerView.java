/*
 * Shows a list of topics in one of two arrangements, chosen by the card's type: "single" gives a
 * horizontal row and "multi" gives a four-column grid. update swaps in the matching layout manager
 * and item decoration. It then converts each topic list entry of the CardTopicFollowRecycler into
 * a TopicItem and passes the resulting list to CardTopicRecyclerView.update.
 */
package com.sina.wbsupergroup.card.view;

import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.card.model.CardTopicFollowRecycler;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.card.sdk.view.CardTopicRecyclerView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.models.TopicItem;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.sdk.view.NewGridItemDecoration;
import com.sina.wbsupergroup.sdk.view.NewVerticalDecoration;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表CardView
 */
public class CardTopicFollowRecyclerView extends BaseCardView {

    private CardTopicRecyclerView topicRecyclerView;
    /**
     * Kept so the previous decoration can be removed before the next one is added. Without it,
     * each update would stack another spacing decoration on the list.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    private CardTopicFollowRecycler cardTopicFollowRecycler;

    public CardTopicFollowRecyclerView(WeiboContext weiboContext) {
        super(weiboContext);
    }

    public CardTopicFollowRecyclerView(WeiboContext weiboContext, AttributeSet attrs) {
        super(weiboContext, attrs);
    }

    @Override
    protected View initLayout() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_follow_topic_recyclerview_layout, null);
        topicRecyclerView = view.findViewById(R.id.content_recyclerView);
        return view;
    }

    @Override
    protected void update() {
        // With no card bound, the list keeps whatever it showed before.
        if (mCardInfo == null) return;
        cardTopicFollowRecycler = (CardTopicFollowRecycler) mCardInfo;

        // A type other than "single" or "multi" keeps the layout manager and decoration the list
        // already has, and only the items are replaced.
        if ("single".equals(cardTopicFollowRecycler.getType())) {
            topicRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            if (itemDecoration != null) {
                topicRecyclerView.removeItemDecoration(itemDecoration);
            }
            itemDecoration = new NewVerticalDecoration();
            topicRecyclerView.addItemDecoration(itemDecoration);
        } else if ("multi".equals(cardTopicFollowRecycler.getType())) {
            topicRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            if (itemDecoration != null) {
                topicRecyclerView.removeItemDecoration(itemDecoration);
            }
            // The grid decoration gets the screen width less 30dp. For example, a 1080 px wide
            // screen at density 3 gives 1080 - 90 = 990 px.
            itemDecoration = new NewGridItemDecoration(Utils.getScreenWidth(getContext())-DeviceInfo.convertDpToPx(30));
            topicRecyclerView.addItemDecoration(itemDecoration);
        }


        List<TopicItem> topicItems = new ArrayList<>();

        List<CardTopicFollowRecycler.TopicListItem> topicListItems = cardTopicFollowRecycler.getTopic_list();


        for (int i = 0; i < topicListItems.size(); i++) {
            TopicItem topicItem = new TopicItem();
            CardTopicFollowRecycler.TopicListItem topicListItem = topicListItems.get(i);
            // Null entries are skipped, so the converted list can be shorter than the source.
            // Fields map as pic to picUrl, name to name, topicScheme to scheme and actionLog to
            // act_log.
            if (topicListItem != null) {
                topicItem.setPicUrl(topicListItem.getPic());
                topicItem.setName(topicListItem.getName());
                topicItem.setScheme(topicListItem.getTopicScheme());
                topicItem.setAct_log(topicListItem.getActionLog());

                topicItems.add(topicItem);
            }
        }

        topicRecyclerView.update(topicItems);

    }


}
