/*
 * Sends the listener a reserved bundle with the callback name and the get_navbar_data tag, and
 * returns false when the data object or listener is missing.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedget_navbar_data")
public class ActionReservedGetNavbarData extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        // The data object is required, but none of its fields are read.
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "reserved");
            // optString gives an empty callback name when the request lacks one.
            bundle.putString("callback", data.optString("callback"));
            bundle.putString("__dataType", "get_navbar_data");
            listener.jsActionCallback(bundle);
            return true;
        }
        return false;
    }
}
