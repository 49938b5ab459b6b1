/*
 * Picture-with-text card: after the parent reads the common card fields, initFromJsonObject copies
 * the four listed keys into fields, each an empty string when its key is absent.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

/**
 * *pic_url-图片地址
 * *text-文字
 * *text_color-文字颜色
 * *icon-icon图标地址
 */
public class CardPicText extends PageCardInfo {

    /**
     * These fields have no setters, so their values come only from parsing.
     */
    private String picUrl;
    private String text;
    private String textColor;
    private String icon;

    public CardPicText(String str) throws WeiboParseException {
        super(str);
    }

    public String getIcon() {
        return icon;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public CardPicText(JSONObject object) throws WeiboParseException {
        super(object);
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        super.initFromJsonObject(jsonObject);
        picUrl = jsonObject.optString("pic_url");
        text = jsonObject.optString("text");
        textColor = jsonObject.optString("text_color");
        icon = jsonObject.optString("icon");
        return this;
    }
}
