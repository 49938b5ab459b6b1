/*
 * Hands a start-signin request to the listener, with the token from the data object and the
 * callback name the page supplied, under the start_signin data type.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedstart_signin")
public class ActionReservedStartSignIn extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject jsonObject, OnJSActionCallbackListener listener) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return false;
        }
        if (listener != null) {
            Bundle args = new Bundle();
            args.putString("action","reserved");
            // token comes from data while callback comes from the request's top level. Either one,
            // if missing, becomes an empty string.
            args.putString("token",data.optString("token"));
            args.putString("callback",jsonObject.optString("callback"));
            args.putString("__dataType", "start_signin");
            listener.jsActionCallback(args);
            return true;
        }
        return false;
    }
}
