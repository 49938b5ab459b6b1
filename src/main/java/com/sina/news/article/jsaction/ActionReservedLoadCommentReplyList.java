/*
 * Forwards a request for a comment's replies from page script as a reserved bundle with the parent
 * mid, last_mid and the callback name. Returns false when the data object or listener is missing.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedload_comment_reply_list")
public class ActionReservedLoadCommentReplyList extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "reserved");
            bundle.putString("mid", dataJson.optString("mid"));
            // last_mid becomes an empty string when the script omits it, because optString falls
            // back to empty.
            bundle.putString("last_mid", dataJson.optString("last_mid"));
            bundle.putString("callback", data.optString("callback"));
            bundle.putString("__dataType","load_comment_reply_list");
            listener.jsActionCallback(bundle);
            return true;
        }
        return false;
    }
}
