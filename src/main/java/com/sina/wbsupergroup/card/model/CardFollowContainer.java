/*
 * Models a follow list with a subtitle, a "show more" flag and follow items. initFromJsonObject
 * reads the base fields, then converts the integer flag to a boolean. It wraps each "items" entry
 * in a CardTopicFollow, stored as a BaseSubCard.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.BaseSubCard;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardFollowContainer extends PageCardInfo{

    private String subTitle;

    private List<BaseSubCard> items;

    private boolean showMore;

    public CardFollowContainer() {
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<BaseSubCard> getItems() {
        return items;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public CardFollowContainer(JSONObject data) throws WeiboParseException {
        super(data);
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject data)
            throws WeiboParseException {
        super.initFromJsonObject(data);
        subTitle = data.optString("sub_title");
        int showMoreInt = data.optInt("show_more");
        // Only 1 turns "show more" on. 0, a missing key or any other number turn it off.
        showMore = showMoreInt == 1;
        // A fresh list on each parse, so getItems returns an empty list rather than null when
        // "items" is missing or empty.
        items = new ArrayList<BaseSubCard>();
        JSONArray array = data.optJSONArray("items");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                // Every entry becomes a CardTopicFollow, whatever its own card type, with no type
                // lookup as in the factory-based container.
                CardTopicFollow item = new CardTopicFollow(array.optJSONObject(i));
                items.add(item);
            }
        }


        return this;
    }

    public CardFollowContainer(String jsonString) throws WeiboParseException {
        super(jsonString);
    }
}
