/*
 * Forwards the page's ready signal to the listener as a bundle whose only entry is action
 * "htmlReady". Params are ignored, and the result is false only when there is no listener to
 * receive it.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "htmlReady")
public class MethodHtmlReady extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject params, OnJSActionCallbackListener listener) {
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "htmlReady");
            listener.jsActionCallback(bundle);
            return true;
        } else {
            return false;
        }
    }
}
