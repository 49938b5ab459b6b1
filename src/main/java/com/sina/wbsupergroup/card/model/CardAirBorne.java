/*
 * Models a card with a user, a description, a timeline type and a list of text lines.
 * initFromJsonObject reads the base fields first, then builds the user only when the "user" text
 * is non-empty. It always replaces the list of lines, so the list is never null after parsing.
 */
package com.sina.wbsupergroup.card.model;

import android.text.TextUtils;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardAirBorne extends PageCardInfo{

    /**
     * Fixed serialization id, so serialized copies of this class stay readable while it is
     * unchanged.
     */
    private static final long serialVersionUID = -3022437859007070164L;

    private List<String> contents;

    private String desc;

    private int timelineType;

    private JsonUserInfo user;

    public CardAirBorne() {
    }

    public List<String> getContents() {
        return contents;
    }

    public String getDesc() {
        return desc;
    }

    public int getTimelineType() {
        return timelineType;
    }

    public JsonUserInfo getUser() {
        return user;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTimelineType(int timelineType) {
        this.timelineType = timelineType;
    }

    public void setUser(JsonUserInfo user) {
        this.user = user;
    }

    public CardAirBorne(JSONObject data) throws WeiboParseException {
        super(data);
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject data)
            throws WeiboParseException {
        super.initFromJsonObject(data);

        String userJSON = data.optString("user");
        // When "user" is missing or empty, user is not assigned and keeps its earlier value, which
        // is null on a fresh instance.
        if (!TextUtils.isEmpty(userJSON)) {
            user = new JsonUserInfo(userJSON);
        }
        desc = data.optString("desc");
        timelineType = data.optInt("timeline_type");
        JSONArray contentArray = data.optJSONArray("content");
        // A new list is made on every parse. With no "content" array or an empty one, contents
        // ends up as an empty list.
        contents = new ArrayList<String>();
        if (contentArray != null && contentArray.length() > 0) {
            for(int i = 0; i < contentArray.length(); i++) {
                // optString turns each element into its string form. For example, a number 12
                // becomes "12".
                contents.add(contentArray.optString(i));
            }
        }
        return this;
    }

    public CardAirBorne(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }
}
