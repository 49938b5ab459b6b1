/*
 * Maps a comment reply click from page script onto a reserved bundle of comment fields, optional
 * share details and the callback name, then passes it to the listener. Returns false when the data
 * object or listener is missing.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedcomment_reply_click")
public class ActionReservedCommentReplyClick extends BaseAction {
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
            bundle.putString("channel", dataJson.optString("channel"));
            // The script sends this id under newid; it is stored under the key newsId.
            bundle.putString("newsId", dataJson.optString("newid"));
            bundle.putString("nick", dataJson.optString("nick"));
            bundle.putString("cmnt_vote_api", dataJson.optString("cmnt_vote_api"));
            bundle.putString("cmnt_submit_api", dataJson.optString("cmnt_submit_api"));
            // The nested data object is optional; when it is absent, link, img and desc are left
            // out of the bundle entirely rather than set to empty strings.
            if (dataJson.optJSONObject("data") != null) {
                JSONObject dataObj = dataJson.optJSONObject("data");
                bundle.putString("link", dataObj.optString("link"));
                bundle.putString("img", dataObj.optString("img"));
                bundle.putString("desc", dataObj.optString("desc"));
            }

            bundle.putString("callback", data.optString("callback"));
            bundle.putString("__dataType", "comment_reply_click");
            listener.jsActionCallback(bundle);
            return true;
        }
        return false;
    }
}
