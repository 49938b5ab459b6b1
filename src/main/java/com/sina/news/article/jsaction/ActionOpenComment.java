/*
 * Defines a script action whose decodeJson ignores the payload and whose executeAction does
 * nothing, so triggering it has no effect.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionOpenComment extends BaseJSAction {

    @Override
    protected void decodeJson(JSONObject jsonObject) {

    }

    @Override
    protected void executeAction(Context context, Object data, OnJSActionCallbackListener jsActionCallbackListener) {

    }
}
