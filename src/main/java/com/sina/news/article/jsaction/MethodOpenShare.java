/*
 * Asks the listener to open sharing by sending an "openShare" bundle with the page's "shareType"
 * string, empty when absent. Only the share type is passed on. False comes back when "data" is
 * missing or there is no listener.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "openShare")
public class MethodOpenShare extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject params, OnJSActionCallbackListener listener) {
        JSONObject data = params.optJSONObject("data");
        if (data == null)
            return false;
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "openShare");
            bundle.putString("shareType", data.optString("shareType"));
            listener.jsActionCallback(bundle);
            return true;
        } else {
            return false;
        }
    }
}
