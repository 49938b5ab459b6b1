/*
 * Timeline picture card: reads "img_url", "width" and "height" before the BaseTimeLineCard parse,
 * giving an empty URL and zero sizes when keys are missing; a null input returns null and sets
 * nothing.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

public class CardTimeLinePic extends BaseTimeLineCard {

    private String imgUrl;

    /**
     * Stored exactly as the JSON gives them, with none of the dp-to-pixel conversion CardPicSlide
     * applies to its paddings.
     */
    private int width;
    private int height;

    public CardTimeLinePic(JSONObject object) throws WeiboParseException {
        super(object);
    }

    public CardTimeLinePic(String str) throws WeiboParseException {
        super(str);
    }

    public int getHeight() {
        return height;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        if (jsonObject == null) {
            return null;
        }

        imgUrl = jsonObject.optString("img_url");
        width = jsonObject.optInt("width");
        height = jsonObject.optInt("height");

        return super.initFromJsonObject(jsonObject);
    }
}
