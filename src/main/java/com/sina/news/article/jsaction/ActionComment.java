/*
 * Defines a JS action with empty decode and execute hooks, so the page's comment request is
 * accepted but nothing happens.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionComment extends BaseJSAction {

    @Override
    protected void decodeJson(JSONObject jobj) {

    }

    @Override
    protected void executeAction(Context context, Object item, OnJSActionCallbackListener
            listener) {

    }
}
