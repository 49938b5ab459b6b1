/*
 * Shows a topic item in a TopicItemView that it creates as its own layout. Only cards of type
 * SubCardTopicItem are shown.
 */
package com.sina.wbsupergroup.card.view;

import android.view.View;

import com.sina.wbsupergroup.card.model.SubCardTopicItem;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.BaseSubCardView;
import com.sina.wbsupergroup.sdk.view.TopicItemView;
import com.sina.weibo.wcff.WeiboContext;

public class SubCardTopicItemView extends BaseSubCardView {

    private TopicItemView  topicItemView;

    public SubCardTopicItemView(WeiboContext weiboContext) {
        super(weiboContext);
    }

    @Override
    protected View initLayout() {
        topicItemView = new TopicItemView(mContext);
        return topicItemView;
    }

    @Override
    protected void update() {
		PageCardInfo cardInfo = mCardInfo;
		if (cardInfo instanceof SubCardTopicItem && null != cardInfo) {
			SubCardTopicItem subCardTopicItem = (SubCardTopicItem) cardInfo;
			topicItemView.update(subCardTopicItem.topicItem);
		}
    }
}
