/*
 * JS action that opens the URL from the page's JSON in an in-app web page with a blank title.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionClickChipPic extends BaseJSAction {

    private String url = "";

    @Override
    protected void decodeJson(JSONObject jasonObj) {
        url = jasonObj.optString("url");
    }

    @Override
    protected void executeAction(Context context, Object dataSource,OnJSActionCallbackListener onJSActionCallbackListener) {
        // The title is a single space rather than an empty string, and the URL is passed exactly
        // as decoded.
        JumpUtils.openWebWithTitle(context,url," ");
    }
}
