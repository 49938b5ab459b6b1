/*
 * Model for an extra button shown on a post: a normal image string, a highlighted image string and
 * a type, parsed from JSON.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class MBlogExtraButtonInfo extends JsonDataObject implements Serializable{
    private static final long serialVersionUID = -3646408087606848221L;

    public static final int IMAGE_TYPE_AD = 1;

    public String extraButtonImage;
    public String extraButtonImageHighlight;
    public int extraButtonType;

    /**
     * Both image getters map null to "", so callers can use the value without a null check.
     */
    public String getExtraButtonImage() {
        return extraButtonImage == null ? "" : extraButtonImage;
    }

    public String getExtraButtonImageHighlight() {
        return extraButtonImageHighlight == null ? "" : extraButtonImageHighlight;
    }

    public int getExtraButtonType() {
        return extraButtonType;
    }

    public void setExtraButtonImage(String extraButtonImage) {
        this.extraButtonImage = extraButtonImage;
    }

    public void setExtraButtonImageHighlight(String extraButtonImageHighlight) {
        this.extraButtonImageHighlight = extraButtonImageHighlight;
    }

    public void setExtraButtonType(int extraButtonType) {
        this.extraButtonType = extraButtonType;
    }

    public MBlogExtraButtonInfo(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }

    public MBlogExtraButtonInfo(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public MBlogExtraButtonInfo() {
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        // A null object returns null instead of this and leaves the fields unchanged.
        if(jsonObject == null){
            return null;
        }
        // Missing keys give "" for the images and 0 for the type.
        extraButtonImage = jsonObject.optString("extra_button_image");
        extraButtonImageHighlight = jsonObject.optString("extra_button_highlight_image");
        extraButtonType = jsonObject.optInt("extra_button_type");
        return this;
    }
}
