/*
 * Card that carries one post: the "mblog" value, taken as JSON text, is parsed into a Status
 * before the parent reads the common card fields.
 */
package com.sina.wbsupergroup.card.model;

import android.text.TextUtils;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

/**
 * 用来在card级别加动态
 */
public class CardMblog extends PageCardInfo {
    public Status status;

    public CardMblog(JSONObject object) throws WeiboParseException {
        super(object);
    }

    public CardMblog(String str) throws WeiboParseException {
        super(str);
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        // A null input returns null without running the parent parse.
        if (jsonObject == null) {
            return null;
        }

        // optString returns the nested object's JSON text, which Status parses; an absent key
        // leaves status at its earlier value, null by default.
        String mblog = jsonObject.optString("mblog");
        if (!TextUtils.isEmpty(mblog)) {
            status = new Status(mblog);
        }

        return super.initFromJsonObject(jsonObject);
    }
}
