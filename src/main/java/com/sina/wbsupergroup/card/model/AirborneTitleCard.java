/*
 * Models a title card with only a text and an alignment, both read as strings from its JSON object
 * after the base class reads its own fields. The no-argument constructor leaves both fields null
 * until they are set.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

public class AirborneTitleCard extends PageCardInfo{

    private String alignment;

    private String text;


    public AirborneTitleCard() {
    }

    public String getAlignment() {
        return alignment;
    }

    public String getText() {
        return text;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public void setText(String text) {
        this.text = text;
    }


    public AirborneTitleCard(JSONObject data) throws WeiboParseException {
        super(data);
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject data)
            throws WeiboParseException {
        super.initFromJsonObject(data);
        // A missing "text" or "alignment" key yields an empty string here, not null.
        text = data.optString("text");
        alignment = data.optString("alignment");
        return this;
    }

    public AirborneTitleCard(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }
}
