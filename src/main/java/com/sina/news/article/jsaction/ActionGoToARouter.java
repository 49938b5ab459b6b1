/*
 * Routes to an in-app page named by a router string from the web page; decodeJson stores the
 * string and executeAction passes it unchanged to ARouter.jump.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.text.TextUtils;

import com.selvolia.ARouter;
import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionGoToARouter  extends BaseJSAction{//路由跳转
    private String router;
    @Override
    protected void decodeJson(JSONObject jobj) {
        // optString gives an empty string for a missing key, and the empty check below then skips
        // the jump.
        router = jobj.optString("router");
    }

    @Override
    protected void executeAction(Context context, Object item, OnJSActionCallbackListener listener) {
        if (!TextUtils.isEmpty(router)) {
            ARouter.jump(context, router);
        }
    }
}
