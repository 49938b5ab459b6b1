/*
 * Passes the comment guide's position from page script to the listener, renaming the data fields
 * p_x and p_y to guide_x and guide_y.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedset_comment_guide")
public class ActionReservedSetCommentGuide extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject jsonObject, OnJSActionCallbackListener listener) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return false;
        }
        if (listener != null) {
            Bundle args = new Bundle();
            args.putString("action","reserved");
            // Coordinates stay strings, so a numeric 120 arrives as "120" and the receiver must
            // parse it. A missing coordinate becomes an empty string.
            args.putString("guide_x",data.optString("p_x"));
            args.putString("guide_y",data.optString("p_y"));
            args.putString("__dataType", "set_comment_guide");
            listener.jsActionCallback(args);
            return true;
        }

        return false;
    }
}
