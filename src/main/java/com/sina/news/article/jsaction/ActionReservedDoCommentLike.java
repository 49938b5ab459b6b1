/*
 * Passes a comment like request from page script to the listener with the comment id, the news id
 * and the callback name. Returns false when the data object or listener is missing.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreserveddo_comment_like")
public class ActionReservedDoCommentLike extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        if (listener != null) {
            Bundle bundle = new Bundle();
            // No action entry is set, so the listener sees only mid, newid, callback and the data
            // type tag.
            bundle.putString("mid", dataJson.optString("mid"));
            bundle.putString("newid", dataJson.optString("newid"));
            bundle.putString("callback", data.optString("callback"));
            bundle.putString("__dataType","do_comment_like");
            listener.jsActionCallback(bundle);
            return true;
        }
        return false;
    }
}
