/*
 * Parses a top-list card. The base PageCardInfo fields are read first, then this card's own title
 * and a list of TopListItem entries from "items".
 */
package com.sina.wbsupergroup.card.sdk.model;

import com.sina.wbsupergroup.card.model.TopListItem;
import com.sina.weibo.wcff.exception.WeiboParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardTopList extends PageCardInfo {
    private String title;
    private List<TopListItem> items;

    public CardTopList(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public CardTopList(String source) throws WeiboParseException {
        super(source);
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject jsonObject)
            throws WeiboParseException {
        // The base fields are parsed before the card's own fields, but the base return value is
        // discarded in favour of this.
        super.initFromJsonObject(jsonObject);
        title = jsonObject.optString("title");
        JSONArray itemJson = jsonObject.optJSONArray("items");
        // items is always a non-null list after parsing, and it is empty when "items" is missing
        // or empty.
        items = new ArrayList<>();
        if (itemJson != null && itemJson.length() > 0) {
            for (int i = 0; i < itemJson.length(); i++) {
                // One TopListItem is created for each array index.
                JSONObject itemInfo = itemJson.optJSONObject(i);
                TopListItem item = new TopListItem(itemInfo);
                items.add(item);
            }
        }

        return this;
    }

    public String getTitle() {
        return title;
    }

    public List<TopListItem> getItems() {
        return items;
    }
}
