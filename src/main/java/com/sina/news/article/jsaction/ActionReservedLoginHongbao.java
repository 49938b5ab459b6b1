/*
 * Same shape as the reserved login handler but tagged login2, answering the
 * requestCallbackreservedlogin2 action; the listener gets a reserved bundle with the callback
 * name. Returns false when the data object or listener is missing.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedlogin2")
public class ActionReservedLoginHongbao extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }

        // Without a listener nothing is sent and false is returned, even when the data object is
        // valid.
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "reserved");
            bundle.putString("callback", data.optString("callback"));
            bundle.putString("__dataType", "login2");
            listener.jsActionCallback(bundle);
            return true;
        }
        return false;
    }
}
