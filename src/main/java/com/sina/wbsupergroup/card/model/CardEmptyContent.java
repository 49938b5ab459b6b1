/*
 * Models an empty-state card with an icon and its size, a description, a sub-description and an
 * optional button. initFromJsonObject reads the base fields, then these values. It builds a
 * CommonButtonJson only when the "button" text is non-empty.
 */
package com.sina.wbsupergroup.card.model;

import android.text.TextUtils;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

public class CardEmptyContent extends PageCardInfo {

    private String icon;

    private int width;

    private int height;

    private String desc;

    private String subDesc;

    private CommonButtonJson buttonModel;

    public CardEmptyContent() {
    }

    public CommonButtonJson getButtonModel() {
        return buttonModel;
    }

    /**
     * Never returns null. An unset description comes back as an empty string.
     */
    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public int getHeight() {
        return height;
    }

    public String getIcon() {
        return icon;
    }

    public String getSubDesc() {
        return subDesc;
    }

    public int getWidth() {
        return width;
    }

    public void setButtonModel(CommonButtonJson buttonModel) {
        this.buttonModel = buttonModel;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSubDesc(String subDesc) {
        this.subDesc = subDesc;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public CardEmptyContent(JSONObject data) throws WeiboParseException {
        super(data);
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject data)
            throws WeiboParseException {
        super.initFromJsonObject(data);
        icon = data.optString("icon");
        desc = data.optString("desc");
        // A missing width or height reads as 0.
        width = data.optInt("width");
        height = data.optInt("height");
        subDesc = data.optString("sub_desc");
        String buttonJson = data.optString("button");
        // Without a button, buttonModel is not assigned and stays null on a fresh instance, so
        // callers must check getButtonModel for null.
        if (!TextUtils.isEmpty(buttonJson)) {
            buttonModel = new CommonButtonJson(buttonJson);
        }
        return this;
    }

    public CardEmptyContent(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }
}
