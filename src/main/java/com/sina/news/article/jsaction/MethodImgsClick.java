/*
 * Relays a tap on an image in the article as an "imgsClick" bundle holding only the index, as a
 * string that is empty when missing. Nothing is sent and false is returned when "data" is absent
 * or no listener is set.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "imgsClick")
public class MethodImgsClick extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject params, OnJSActionCallbackListener listener) {
        JSONObject data = params.optJSONObject("data");
        if (data == null)
            return false;
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "imgsClick");
            bundle.putString("index", data.optString("index"));
            listener.jsActionCallback(bundle);
            return true;
        } else {
            return false;
        }
    }
}
