/*
 * Passes a tap on an image in a picture group to the listener as an "imageGroupClick" bundle. The
 * bundle carries the tapped index, the group index and a "from" value. All three are copied as
 * strings, with empty strings for missing keys, and false comes back when "data" or the listener
 * is missing.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "imageGroupClick")
public class MethodImageGroupClick extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject params, OnJSActionCallbackListener listener) {
        JSONObject data = params.optJSONObject("data");
        if (data == null)
            return false;
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "imageGroupClick");
            bundle.putString("index", data.optString("index"));
            bundle.putString("groupIndex", data.optString("groupIndex"));
            bundle.putString("from", data.optString("from"));
            listener.jsActionCallback(bundle);
            return true;
        } else {
            return false;
        }

    }
}
