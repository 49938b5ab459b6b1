/*
 * Card avatar model parsed from JSON, where only the "url" value is kept and exposed through
 * getAvatarUrl.
 */
package com.sina.wbsupergroup.card.sdk.model;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 卡片头像类，目前仅仅使用URL
 */
public class CardAvatar extends JsonDataObject implements Serializable {

    private String avatarUrl;

    public CardAvatar(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public CardAvatar(String source) throws WeiboParseException {
        super(source);
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        // optString yields an empty string rather than null when "url" is missing.
        this.avatarUrl = jsonObject.optString("url");
        return this;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
