/*
 * Contract for a text match that checks a URL against itself, navigates to its target, and exposes
 * its display text and log JSON.
 */
package com.sina.weibo.wcff.spannableparse.hitstruct.interfaces;

import com.sina.weibo.wcff.WeiboContext;

import org.json.JSONObject;

public interface IHitStruct {

    public boolean goHitStruct(WeiboContext context);

    public boolean isHitStruct(String url);

    public String getShowText();

    public JSONObject getLogs();

}
