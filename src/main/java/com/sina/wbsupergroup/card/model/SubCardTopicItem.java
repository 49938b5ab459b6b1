/*
 * Wraps a topic item as a sub-card, so it gets the base sub-card parsing and a topic model read
 * from the same JSON.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.BaseSubCard;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.sdk.models.TopicItem;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

public class SubCardTopicItem extends BaseSubCard {

    public TopicItem topicItem;

    public SubCardTopicItem(JSONObject json) throws WeiboParseException {
        super(json);
    }

    public SubCardTopicItem(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject json) throws WeiboParseException {
        super.initFromJsonObject(json);
        // TopicItem reads the whole JSON object the base class just parsed, not a nested key.
        topicItem = new TopicItem(json);
        return this;
    }

}
