/*
 * JS action that opens a related news article from an id and a URL supplied by the page.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionClickDeepRead extends BaseJSAction {

    public static final String INDEX = "index";
    private String id = "";
    private String url = "";
    private int index = -1;

    @Override
    protected void decodeJson(JSONObject jasonObj) {
        id = jasonObj.optString("id");
        url = jasonObj.optString("url");
        // optString returns an empty string for a missing key, and Integer.valueOf throws on that
        // or on any non-numeric text, so the catch turns both cases into -1.
        try {
            index = Integer.valueOf(jasonObj.optString(INDEX));
        } catch (Exception e) {
            index = -1;
        }

    }

    @Override
    protected void executeAction(Context context,Object dataSource, OnJSActionCallbackListener onJSActionCallbackListener) {
        // Both the id and the URL are needed to build the news intent; if either is missing,
        // nothing happens.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(url)){
            return;
        }
        // The trailing 0 fills the slot that ActionClickRecommend fills with the comment count.
        Intent intent = JumpUtils.getNewsIntent(context,url,id,0);
        if (intent != null){
            context.startActivity(intent);
        }
    }
}
