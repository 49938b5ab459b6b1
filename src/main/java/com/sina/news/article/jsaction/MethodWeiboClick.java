/*
 * Forwards the page's "weiboClick" event to the listener as a Bundle carrying the index and
 * groupIndex strings.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

/**
 * 微博开赛统点击收
 */
@JSAction(action = "weiboClick")
public class MethodWeiboClick extends BaseAction {

    @Override
    public boolean doAction(final Context context, JSONObject object, final OnJSActionCallbackListener listener) {
        JSONObject data = object.optJSONObject("data");
        if (data == null) {
            return false;
        }
        // Both values are read with optString, so missing keys arrive as empty strings. Without a
        // listener nothing is sent and false is returned.
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "weiboClick");
            bundle.putString("index", data.optString("index"));
            bundle.putString("groupIndex", data.optString("groupIndex"));
            listener.jsActionCallback(bundle);
            return true;
        }
        return false;
    }
}
