/*
 * Forwards a comment long press from page script to the listener as a reserved bundle carrying the
 * whole data object as JSON text, plus the callback name. Returns false when the data object or
 * listener is missing.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedcomment_content_longTap")
public class ActionReservedCommentContentLongTap extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "reserved");
            // The data object is passed on unparsed, so the receiver decides which fields to read.
            bundle.putString("json", dataJson.toString());
            bundle.putString("callback", data.optString("callback"));
            bundle.putString("__dataType", "comment_content_longTap");
            listener.jsActionCallback(bundle);
            return true;
        }
        return false;
    }
}
