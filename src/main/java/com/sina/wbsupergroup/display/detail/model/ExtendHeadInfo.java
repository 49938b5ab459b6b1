/*
 * Models the extended header block of a detail page: icon, title, description, jump scheme, object
 * id, follow flag, super-group title icon and an optional button. The string and JSONObject
 * constructors pass their input to JsonDataObject, and this class's initFromJsonObject override is
 * where the fields are filled. The no-argument constructor leaves every field unset, for callers
 * that fill it through the setters. Fields are public, so they can also be written directly,
 * bypassing the setters.
 */
package com.sina.wbsupergroup.display.detail.model;

import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class ExtendHeadInfo extends JsonDataObject implements Serializable {

    /**
     * Leaves all strings and the button null and is_follow at 0.
     */
    public ExtendHeadInfo() {
    }

    public String icon;
    public String title;
    public String scheme;
    public String object_id;
    public String desc;
    public CommonButtonJson mButton;
    /**
     * Integer follow flag read with optInt, so it is 0 when the key is absent or not numeric.
     */
    public int is_follow;
    public String superGroupIcon;


    public ExtendHeadInfo(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }

    public ExtendHeadInfo(JSONObject json) throws WeiboParseException {
        super(json);
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        // A null object returns null without touching any field, so earlier values survive.
        if (jsonObject == null) {
            return null;
        }
        // optString turns missing keys into empty strings rather than null.
        icon = jsonObject.optString("icon");
        title = jsonObject.optString("title");
        desc = jsonObject.optString("desc");
        scheme = jsonObject.optString("scheme");
        object_id = jsonObject.optString("object_id");
        is_follow = jsonObject.optInt("is_follow");
        // The field is filled from the "title_icon" key, not from a key with its own name.
        superGroupIcon = jsonObject.optString("title_icon");
        // The button is built only when "button" holds a JSON object; otherwise mButton keeps its
        // current value, which is null on a fresh instance.
        if (jsonObject.optJSONObject("button") != null) {
            mButton = new CommonButtonJson(jsonObject.optJSONObject("button"));
        }
        return this;
    }

    public CommonButtonJson getButton() {
        return mButton;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsFollow() {
        return is_follow;
    }

    public String getObjectId() {
        return object_id;
    }

    public String getScheme() {
        return scheme;
    }

    public String getSuperGroupIcon() {
        return superGroupIcon;
    }

    public String getTitle() {
        return title;
    }


    public void setButton(CommonButtonJson button) {
        this.mButton = button;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsFollow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setObjectId(String object_id) {
        this.object_id = object_id;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setSuperGroupIcon(String superGroupIcon) {
        this.superGroupIcon = superGroupIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
