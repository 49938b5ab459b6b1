/*
 * Copies one comment's details from the comment_data object inside the request's data into a
 * bundle and passes it to the listener with the callback name. It returns false when data, the
 * listener or comment_data is missing, and in each of those cases the listener is not called.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreserveddo_comment_more_info")
public class ActionReservedDoCommentMoreInfo extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject jsonObject, OnJSActionCallbackListener listener) {
        JSONObject dataJson = jsonObject.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        if (listener != null) {
            Bundle bundle = new Bundle();
            JSONObject commentJson = dataJson.optJSONObject("comment_data");
            // This check runs after the listener test, so a missing comment_data is checked only
            // when a listener exists; with no listener the result is false anyway.
            if (commentJson == null) {
                return false;
            }
            bundle.putString("mid", commentJson.optString("mid"));
            bundle.putString("newid", commentJson.optString("newid"));
            bundle.putString("content",commentJson.optString("content"));
            bundle.putString("nick", commentJson.optString("nick"));
            bundle.putString("profile_img", commentJson.optString("profile_img"));
            bundle.putString("agree", commentJson.optString("agree"));
            bundle.putString("userid",commentJson.optString("userid"));
            bundle.putString("channel",commentJson.optString("channel"));
            bundle.putString("type", commentJson.optString("type"));
            // Two ids travel separately: newid goes to newid, while newsid goes to clickNewsId.
            bundle.putString("clickNewsId", commentJson.optString("newsid"));
            bundle.putString("callback", jsonObject.optString("callback"));
            bundle.putString("__dataType","do_comment_more_info");
            listener.jsActionCallback(bundle);
            return true;
        }
        return false;
    }
}
