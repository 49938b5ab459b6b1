/*
 * Holds one sub-card's user, title, style and description, read from its JSON object.
 * initFromJsonObject lets the base class read its shared fields first, then fills the four fields
 * here and returns the same instance. The getters and setters only read and write these fields.
 */
package com.sina.wbsupergroup.card.model;

import com.alibaba.fastjson.JSON;
import com.sina.wbsupergroup.card.sdk.model.BaseSubCard;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

public class AirborneCard extends BaseSubCard {

    private String desc;

    private String style;

    private String title;

    private JsonUserInfo userInfo;

    public String getDesc() {
        return desc;
    }

    public String getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public JsonUserInfo getUserInfo() {
        return userInfo;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserInfo(JsonUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public AirborneCard(JSONObject data) throws WeiboParseException {
        super(data);
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject data)
            throws WeiboParseException {
        // The base fields are read before this card's own keys, so the values set here are the
        // last ones written.
        super.initFromJsonObject(data);
        // The "user" value is taken as text and mapped by fastjson onto JsonUserInfo's fields,
        // rather than through a JsonUserInfo constructor.
        userInfo = JSON.parseObject(data.optString("user"), JsonUserInfo.class);
        // optString gives an empty string, not null, when a key is missing.
        title = data.optString("title");
        style = data.optString("style");
        desc = data.optString("desc");
        return this;
    }

    public AirborneCard(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }
}
