/*
 * Forwards a reserved login request from page script to the listener with only the callback name
 * and the login tag, and returns false when the data object or listener is missing. It does not
 * start login itself.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedlogin")
public class ActionReservedLogin extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        // The data object is required, though none of its fields are read.
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }

        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "reserved");
            bundle.putString("callback", data.optString("callback"));
            bundle.putString("__dataType", "login");
            listener.jsActionCallback(bundle);
            return true;
        }
        return false;
    }
}
