/*
 * Forwards a request to reply to a comment from page script as a reserved bundle. The bundle holds
 * the target comment's ids, channel, nick, submit address and the callback name. Returns false
 * when the data object or listener is missing.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreserveddo_comment_reply")
public class ActionReservedDoCommentReply extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "reserved");
            // The script's apiurl field is stored under submit_comment_url here, so the listener
            // must read that key, not apiurl.
            bundle.putString("submit_comment_url", dataJson.optString("apiurl"));
            bundle.putString("channel", dataJson.optString("channel"));
            bundle.putString("newid", dataJson.optString("newid"));
            bundle.putString("mid", dataJson.optString("mid"));
            bundle.putString("cid", dataJson.optString("cid"));
            bundle.putString("nick", dataJson.optString("nick"));
            bundle.putString("callback", data.optString("callback"));
            bundle.putString("__dataType","do_comment_reply");
            listener.jsActionCallback(bundle);
            return true;
        }
        return false;
    }
}
