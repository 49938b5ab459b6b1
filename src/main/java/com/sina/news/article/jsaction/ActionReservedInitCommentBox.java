/*
 * Passes comment box setup values from page script to the listener as a reserved bundle: the
 * apiurl address, channel, id, the from value and the callback name. Returns false when the data
 * object or listener is missing.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedinit_comment_box")
public class ActionReservedInitCommentBox extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "reserved");
            bundle.putString("apiurl", dataJson.optString("apiurl"));
            bundle.putString("channel", dataJson.optString("channel"));
            // The script's id field is stored as commitId, while apiurl keeps its own key here,
            // unlike the reply handler's submit_comment_url.
            bundle.putString("commitId", dataJson.optString("id"));
            bundle.putString("from", dataJson.optString("from"));
            bundle.putString("callback", data.optString("callback"));
            bundle.putString("__dataType", "init_comment_box");
            listener.jsActionCallback(bundle);
            return true;
        }
        return false;
    }
}
