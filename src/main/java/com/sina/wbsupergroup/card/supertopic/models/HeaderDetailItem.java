/*
 * Describes one detail entry of a topic header: a title, description, scheme and arrow flag read
 * from JSON. SuperTopicHeadData uses it for its fans and posts entries.
 */
package com.sina.wbsupergroup.card.supertopic.models;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class HeaderDetailItem extends JsonDataObject implements Serializable {
    private static final long serialVersionUID = -974119453929544493L;

    public String title;
    public String desc;
    /**
     * 1 表示显示箭头
     */
    public int arrow;
    public String scheme;

    public HeaderDetailItem() {
    }

    public HeaderDetailItem(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    public HeaderDetailItem(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        if (jsonObject == null) {
            return null;
        }
        title = jsonObject.optString("title");
        desc = jsonObject.optString("desc");
        // A missing or non-numeric arrow key defaults to 0, which hides the arrow.
        arrow = jsonObject.optInt("arrow", 0);
        scheme = jsonObject.optString("scheme");
        return this;
    }

    /**
     * Only the exact value 1 shows the arrow, so values such as 2 or -1 count as hidden.
     */
    public boolean showArrow() {
        return arrow == 1;
    }
}
