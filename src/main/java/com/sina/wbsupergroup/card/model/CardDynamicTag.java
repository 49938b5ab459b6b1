/*
 * Holds a tag list card with an optional title, an optional button and a line limit.
 * initFromJsonObject reads the base fields, then the flags, title and "maxlines", and appends each
 * "tags" element to the tag list. A weak reference to the current view lets the view be reached
 * from the model without keeping it alive.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.view.CardDynamicTagView;
import com.sina.weibo.wcff.exception.WeiboParseException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardDynamicTag extends PageCardInfo {
    private List<String> tags;

    private int maxLines;

    private String title;

    private boolean needTitle;

    private boolean needButton;

    /**
     * Weak so the model does not keep the view in memory, and transient so it is never serialized.
     */
    public transient WeakReference<CardDynamicTagView> currentView;

    public CardDynamicTag() {
        // Only this constructor creates the list. The JSON constructors rely on the guard in
        // initFromJsonObject.
        tags = new ArrayList<>();
    }

    public int getMaxLines() {
        return maxLines;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNeedButton() {
        return needButton;
    }

    public boolean isNeedTitle() {
        return needTitle;
    }

    public boolean isTagEmpty() {
        return tags.isEmpty();
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setNeedButton(boolean needButton) {
        this.needButton = needButton;
    }

    public void setNeedTitle(boolean needTitle) {
        this.needTitle = needTitle;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject data) throws WeiboParseException {
        super.initFromJsonObject(data);
        // optBoolean gives false for a missing key.
        needTitle = data.optBoolean("need_title");
        needButton = data.optBoolean("need_button");
        title = data.optString("title");
        maxLines = data.optInt("maxlines");
        JSONArray tagArray = data.optJSONArray("tags");
        // Creates the list if a JSON constructor reached parsing before any list was set.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        // Tags are appended to whatever list is present, so parsing the same object twice lists
        // each tag twice.
        if (tagArray != null) {
            for (int i = 0; i < tagArray.length(); i++) {
                try {
                    tags.add((String) tagArray.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return this;
    }

    public CardDynamicTag(JSONObject data) throws WeiboParseException {
        super(data);
    }

    public CardDynamicTag(String cardJsonString) throws WeiboParseException {
        super(cardJsonString);
    }

}
