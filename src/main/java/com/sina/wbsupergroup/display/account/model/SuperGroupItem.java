/*
 * Holds one suggested topic parsed from a JSON object, with its name, object id and image URL,
 * plus a selection flag used by the follow dialog. The flag is cleared after the parent
 * constructor runs and changes only through the two select methods.
 */
package com.sina.wbsupergroup.display.account.model;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import org.json.JSONObject;

public class SuperGroupItem extends JsonDataObject {

    private String name;
    private String objId;
    private String profileUrl;

    private boolean check;

    public SuperGroupItem(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
        this.check = false;
    }

    public String getName() {
        return name;
    }

    public String getObjId() {
        return objId;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject object)
            throws WeiboParseException {
        // A null object leaves every field null.
        if (object == null) {
            return this;
        }
        name = object.optString("name");
        objId = object.optString("object_id");
        profileUrl = object.optString("image");
        return this;
    }

    public boolean isSelect() {
        return this.check;
    }

    public void select(boolean status) {
        this.check = status;
    }

    /**
     * Flips the current selection.
     */
    public void select() {
        this.check = !this.check;
    }
}
