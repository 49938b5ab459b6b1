/*
 * Abstract PageCardInfo subtype that adds no state; its constructors hand JSON object or string
 * parsing to PageCardInfo.
 */
package com.sina.wbsupergroup.card.sdk.model;

import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

public abstract class BaseSubCard extends PageCardInfo {

    public BaseSubCard(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public BaseSubCard(String source) throws WeiboParseException {
        super(source);
    }

    public BaseSubCard() {
    }
}
