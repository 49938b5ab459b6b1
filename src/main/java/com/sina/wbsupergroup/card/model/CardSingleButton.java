/*
 * Card with a description, colours and one button. The parent reads the common card fields first,
 * then initFromJsonObject copies "desc", "bg_color" and "title_color" and wraps an optional
 * "button" object in a CommonButtonJson. The no-argument constructor and the setters let the same
 * card be filled in code without JSON.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

/**
 * desc: "描述",
 * bg_color: 背景颜色,
 * title_color: 标题颜色,
 * button: 按钮
 */

public class CardSingleButton extends PageCardInfo {
    private String desc;
    private String bgColor;
    private String titleColor;

    /**
     * Null unless the JSON carried a "button" object or setButton was called.
     */
    private CommonButtonJson mButton;

    public CardSingleButton() {
    }

    public CardSingleButton(JSONObject object) throws WeiboParseException {
        super(object);
    }

    public CardSingleButton(String str) throws WeiboParseException {
        super(str);
    }

    public String getBgColor() {
        return bgColor;
    }

    public CommonButtonJson getButton() {
        return mButton;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setButton(CommonButtonJson button) {
        mButton = button;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        super.initFromJsonObject(jsonObject);
        // Missing string keys become empty strings.
        desc = jsonObject.optString("desc");
        bgColor = jsonObject.optString("bg_color");
        titleColor = jsonObject.optString("title_color");
        JSONObject button = jsonObject.optJSONObject("button");
        // A missing or non-object "button" leaves mButton at its previous value.
        if (button != null) {
            mButton = new CommonButtonJson(button);
        }
        return this;
    }
}
