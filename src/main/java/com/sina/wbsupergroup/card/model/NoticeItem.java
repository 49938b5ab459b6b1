/*
 * Holds one notice entry with its display text and link URL, both read from the JSON "text" and
 * "url" keys.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class NoticeItem extends JsonDataObject implements Serializable {
    private static final long serialVersionUID = -7921806865371418066L;
    public String url;
    public String text;

    public NoticeItem(JSONObject json) throws WeiboParseException {
        super(json);
    }

    public NoticeItem(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    @Override
    public NoticeItem initFromJsonObject(JSONObject json) throws WeiboParseException {
        // A null object leaves the fields unset and returns null instead of this.
        if (json == null) {
            return null;
        }
        text = json.optString("text");
        url = json.optString("url");
        return this;
    }
}
