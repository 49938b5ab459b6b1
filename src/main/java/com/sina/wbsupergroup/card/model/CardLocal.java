/*
 * PageCardInfo subclass that adds no fields or parsing, so its three constructors only pass
 * through to the parent's empty, JSON object and string forms.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

public class CardLocal extends PageCardInfo {

    public CardLocal() {

    }

    public CardLocal(JSONObject object) throws WeiboParseException {
        super(object);
    }

    public CardLocal(String str) throws WeiboParseException {
        super(str);
    }
}
