/*
 * Models a row of avatars with a tap scheme and an arrow flag. initFromJsonObject reads the base
 * fields, then its own scheme and flag, and builds one CardAvatar for each object in "items". It
 * always replaces the list, so getItems returns an empty list rather than null after parsing.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.CardAvatar;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardAvatarContainer extends PageCardInfo {

    private String scheme;

    private List<CardAvatar> items;

    private int showArrow;

    public CardAvatarContainer() {
    }

    public List<CardAvatar> getItems() {
        return items;
    }

    /**
     * Overrides the base getter, returning this card's own "scheme" value instead.
     */
    @Override
    public String getScheme() {
        return scheme;
    }

    /**
     * Only the exact value 1 shows the arrow. A missing key reads as 0, and 0 or 2 both hide it.
     */
    public boolean needShowArrow() {
        return showArrow == 1;
    }

    public CardAvatarContainer(JSONObject data) throws WeiboParseException {
        super(data);
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject data)
            throws WeiboParseException {
        super.initFromJsonObject(data);
        items = new ArrayList<>();
        scheme = data.optString("scheme");
        showArrow = data.optInt("show_arrow", 0);
        JSONArray arrays = data.optJSONArray("items");
        if (arrays != null) {
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject obj = arrays.optJSONObject(i);
                // Entries that are not JSON objects, such as strings or null, are skipped, so the
                // item count can be lower than the array length.
                if (obj != null) {
                    CardAvatar element = new CardAvatar(obj);
                    items.add(element);
                }
            }
        }
        return this;
    }

    public CardAvatarContainer(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }
}
