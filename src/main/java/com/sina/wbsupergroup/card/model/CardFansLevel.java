/*
 * Holds a fans-level card with an avatar URL, a user description and an arrow flag, read after the
 * base fields.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

public class CardFansLevel extends PageCardInfo{

    public String avatarUrl;

    public String userDesc;

    public int displayArrow;

    public CardFansLevel(JSONObject object) throws WeiboParseException {
        super(object);
    }

    public CardFansLevel(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    /**
     * True only for the exact value 1. A missing key defaults to 0 and hides the arrow.
     */
    public boolean showArrow() {
        return displayArrow == 1;
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject object) throws WeiboParseException {
        super.initFromJsonObject(object);
        avatarUrl = object.optString("avatar_url");
        userDesc = object.optString("user_desc");
        displayArrow = object.optInt("display_arrow", 0);
        return this;
    }
}
