/*
 * Opens a video screen for an id and URL sent by the page, passing both as query parameters of a
 * sinasports route through ARouter.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.selvolia.ARouter;
import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionGoToMiaopai  extends BaseJSAction {//路由跳转秒拍

    private String id = "", url = "";

    @Override
    protected void decodeJson(JSONObject jobj) {
        id = jobj.optString("id");
        url = jobj.optString("url");
    }

    @Override
    protected void executeAction(Context context, Object item, OnJSActionCallbackListener listener) {
        if (!TextUtils.isEmpty(id) || !TextUtils.isEmpty(url)) {
            // Only the part of the id before the first hyphen is sent, e.g. "123-abc" becomes
            // "123"; an empty id splits into one empty string, so news_id is empty while the URL
            // still goes through.
            String[] idArray = id.split("-");
            String _id = idArray.length > 0 ? idArray[0] : "";
            ARouter.jump(context, "sinasports://blackvideo?news_id=" + _id + "&news_url=" + Uri.encode(url));
        }
    }
}
