/*
 * Holds one media entry's url and type, read from JSON.
 */
package com.sina.wbsupergroup.display.messagebox.model;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class MediaUrlStructItem extends JsonDataObject implements Serializable {
    private String url;
    private String type;

    public MediaUrlStructItem() {
    }

    public MediaUrlStructItem(JSONObject jsonObj) throws WeiboParseException {
        // Parsing is handed to the JsonDataObject constructor.
        super(jsonObj);
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        url = jsonObject.optString("url");
        type = jsonObject.optString("type");
        return this;
    }
}
