/*
 * Forwards a request to open a user's page to the listener, carrying the uid from the data object
 * under the toUserPage data type.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedtoUserPage")
public class ActionReservedToUserPage extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject jsonObject, OnJSActionCallbackListener listener) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return false;
        }
        if (listener != null) {
            Bundle args = new Bundle();
            args.putString("action","reserved");
            // A missing uid is passed on as an empty string and does not fail here, so the
            // receiver must check it before acting on it.
            args.putString("uid",data.optString("uid"));
            args.putString("__dataType", "toUserPage");
            listener.jsActionCallback(args);
            return true;
        }
        return false;
    }
}
