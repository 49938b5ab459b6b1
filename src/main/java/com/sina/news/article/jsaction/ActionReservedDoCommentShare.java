/*
 * Hands a comment share request from page script to the listener as a reserved bundle holding the
 * data object as JSON text and the callback name. Returns false when the data object or listener
 * is missing.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreserveddo_comment_share")
public class ActionReservedDoCommentShare extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "reserved");
            // Sent as text rather than as parsed fields; an empty data object arrives as {}.
            bundle.putString("json", dataJson.toString());
            bundle.putString("callback", data.optString("callback"));
            bundle.putString("__dataType","do_comment_share");
            listener.jsActionCallback(bundle);
            return true;
        }
        return false;
    }
}
