/*
 * Turns a page's loading request into a Bundle tagged reserved/loading. The Bundle carries the
 * page's callback name and the show value and goes to the listener. The method returns false,
 * leaving the event unhandled, when the data object or the listener is missing.
 */
package com.qualevex;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * 页面通知显示加载提示：requestCallback reserved loading
 */
public class ActionReservedLoading extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null || listener == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", JSActionProvider.ACTION_RESERVED);
        bundle.putString("__dataType", JSActionProvider.DATATYPE_LOADING);
        bundle.putString("callback", data.optString("callback"));
        // A show value that is missing or not numeric becomes 0.
        bundle.putInt("show", dataJson.optInt("show", 0));
        listener.jsActionCallback(bundle);
        return true;
    }
}
