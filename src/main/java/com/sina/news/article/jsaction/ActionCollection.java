/*
 * Defines a JS action whose decode and execute hooks are both empty, so its payload is ignored and
 * invoking it has no effect.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import com.sina.news.article.OnJSActionCallbackListener;

public class ActionCollection extends BaseJSAction {

    @Override
    protected void decodeJson(org.json.JSONObject jobj) {
    }

    @Override
    protected void executeAction(Context context, Object item, OnJSActionCallbackListener
            listener) {

    }
}
