/*
 * HeadCard is the base of the page head models and holds only head_type; subclasses call
 * super.initFromJsonObject first and then read their own fields from the same object.
 */
package com.sina.wbsupergroup.card.sdk.model;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class HeadCard extends JsonDataObject implements Serializable {

    private static final long serialVersionUID = -4061439614206641107L;

    /**
     * 头卡片类型 0-横滑导航栏; 1-沉浸式头卡
     */
    private int head_type;

    public HeadCard() {

    }

    public HeadCard(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public HeadCard(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }

    public int getHead_type() {
        return head_type;
    }

    /**
     * A null object yields null; a missing head_type reads as 0, the landscape tab type.
     */
    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        if(jsonObject == null)
            return null;

        head_type = jsonObject.optInt("head_type");

        return this;
    }

    public void setHead_type(int head_type) {
        this.head_type = head_type;
    }
}
