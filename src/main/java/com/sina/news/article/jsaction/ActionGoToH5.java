/*
 * Opens a URL sent by the page in the app's web-detail screen by wrapping it in a sinasports route
 * and jumping through ARouter.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.text.TextUtils;

import com.selvolia.ARouter;
import com.sina.news.article.OnJSActionCallbackListener;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ActionGoToH5  extends BaseJSAction {//路由跳转H5

    private String url = "";

    @Override
    protected void decodeJson(JSONObject jobj) {
        url = jobj.optString("url");
    }

    @Override
    protected void executeAction(Context context, Object item, OnJSActionCallbackListener listener) {
        if(!TextUtils.isEmpty(url)) {
            // The URL is percent-encoded so its own query and fragment characters stay inside the
            // single url parameter instead of splitting the outer route.
            String jumpUrl = "sinasports://web.detail?url=" + URLEncoder.encode(url);
            ARouter.jump(context, jumpUrl);
        }
    }
}
