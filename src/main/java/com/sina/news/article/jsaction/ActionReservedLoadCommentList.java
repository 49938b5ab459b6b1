/*
 * Forwards a request for a page of comments from page script to the listener with the page number,
 * max_id, list type and callback name. Returns false when the data object or listener is missing.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedload_comments_list")
public class ActionReservedLoadCommentList extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        if (listener != null) {
            Bundle bundle = new Bundle();
            // optInt gives page 0 when it is absent and max_id comes through as an empty string,
            // so an empty data object still yields a complete bundle.
            bundle.putInt("page", dataJson.optInt("page"));
            bundle.putString("max_id", dataJson.optString("max_id"));
            bundle.putString("type", dataJson.optString("type"));
            bundle.putString("callback", data.optString("callback"));
            bundle.putString("__dataType","load_comments_list");
            listener.jsActionCallback(bundle);
            return true;
        }
        return false;
    }
}
