/*
 * Relays a dialog scroll state from page script to the listener as a reserved bundle with a forbid
 * flag and a scroll offset. Returns false when the data object or listener is missing.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreserveddialog_scroll")
public class ActionReservedDialogScroll extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "reserved");
            // Absent fields fall back through optBoolean and optInt, so an empty data object sends
            // forbid false and scrollTop 0.
            bundle.putBoolean("forbid", dataJson.optBoolean("forbid"));
            bundle.putInt("scrollTop", dataJson.optInt("scrollTop"));
            bundle.putString("__dataType", "dialog_scroll");
            listener.jsActionCallback(bundle);
            return true;
        }
        return false;
    }
}
