/*
 * Holds an extra button's title, pre-title, scheme, object id, follow state and an optional
 * CommonButtonJson description, parsed from JSON or set through the setters.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class StatusExtraButton extends JsonDataObject implements Serializable {
    public String scheme;
    public boolean isFollow;
    public String title;
    public String preTitle;
    public String objId;
    private CommonButtonJson button;

    public StatusExtraButton() {
    }

    public StatusExtraButton(String str) throws WeiboParseException {
        super(str);
    }

    public StatusExtraButton(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public CommonButtonJson getButton() {
        return button;
    }

    public String getObjId() {
        return objId;
    }

    public String getPreTitle() {
        return preTitle;
    }

    public String getScheme() {
        return scheme;
    }

    public String getTitle() {
        return title;
    }


    /**
     * Expects a non-null object, as it is read at once. pre_title, obj_id and is_follow map onto
     * the camel-case fields; absent strings become "" and a missing is_follow gives false.
     */
    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        title = jsonObject.optString("title");
        scheme = jsonObject.optString("scheme");
        preTitle = jsonObject.optString("pre_title");
        objId = jsonObject.optString("obj_id");
        isFollow = jsonObject.optBoolean("is_follow");
        // button is only replaced when a "button" object is present, so an earlier value survives
        // a parse without one.
        JSONObject jsonButton = jsonObject.optJSONObject("button");
        if(jsonButton != null){
            button = new CommonButtonJson(jsonButton);
        }


        return this;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setButton(CommonButtonJson button) {
        this.button = button;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
