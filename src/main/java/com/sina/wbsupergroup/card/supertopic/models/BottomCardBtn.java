/*
 * Parses the button of a bottom card into four public strings: title, scheme, icon URL and animate
 * value. Each is read with optString, so a missing key gives an empty string.
 */
package com.sina.wbsupergroup.card.supertopic.models;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class BottomCardBtn extends JsonDataObject implements Serializable {
    private static final long serialVersionUID = -3151540006190476507L;

    public String title;
    public String scheme;
    public String iconUrl;
    public String animate;

    public BottomCardBtn(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    public BottomCardBtn(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        // A null object returns null and leaves every field unset, so callers must allow for a
        // null result.
        if (jsonObject == null) {
            return null;
        }
        title = jsonObject.optString("title");
        scheme = jsonObject.optString("scheme");
        iconUrl = jsonObject.optString("icon");
        animate = jsonObject.optString("animate");
        return this;
    }
}
