/*
 * Holds a visibility setting parsed from JSON: an integer type and a list id. The fields are
 * public and also have getters and setters, and initFromJsonObject fills them from a JSONObject.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class Visible extends JsonDataObject implements Serializable {

    private static final long serialVersionUID = 8694936333732157141L;

    public int type;
    public String list_id;

    public Visible() {
    }

    public String getList_id() {
        return list_id;
    }

    public int getType() {
        return type;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject json) throws WeiboParseException {
        // A null input returns null rather than this.
        if (json == null) {
            return null;
        }
        // optInt gives 0 for a missing or non-numeric type, and optString gives an empty list_id,
        // so a bare {} yields type 0 with an empty id.
        type = json.optInt("type");
        list_id = json.optString("list_id");
        return this;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Visible(String str) throws WeiboParseException {
        super(str);
    }

    public Visible(JSONObject json) throws WeiboParseException {
        super(json);
    }
}
