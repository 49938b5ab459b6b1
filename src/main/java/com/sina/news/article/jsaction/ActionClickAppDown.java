/*
 * JS action that reads an app name and a download link from the page's JSON and, when the link is
 * present, hands it to the app download helper.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionClickAppDown extends BaseJSAction {

    private String appName = "";
    private String dlUrl = "";

    @Override
    protected void decodeJson(Context context,JSONObject jasonObj) {
        // A null payload leaves both fields at their empty defaults, so executeAction later does
        // nothing.
        if (jasonObj == null){
            return;
        }
        appName = jasonObj.optString("appName");
        dlUrl = jasonObj.optString("dlUrl");
    }

    @Override
    protected void executeAction(Context context,Object dataSource, OnJSActionCallbackListener onJSActionCallbackListener) {
        // optString gives an empty string for a missing key, so an absent link is skipped here.
        if (!TextUtils.isEmpty(dlUrl)){
            JumpUtils.downloadApp(context,dlUrl);
        }
    }
}
