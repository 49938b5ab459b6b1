/*
 * Handles the reserved navigation-bar request from page script. It copies the requested bar
 * styling out of the request's data object into a Bundle and hands it to the listener under the
 * navigationBar data type.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservednavigationBar")
public class ActionReservedNavigationBar extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject jsonObject, OnJSActionCallbackListener listener) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return false;
        }
        // Nothing is sent without a listener, so a request with data still returns false if no
        // listener is given. Missing fields arrive as empty strings, or false for isTransparent.
        if (listener != null) {
            Bundle args = new Bundle();
            args.putString("action","reserved");
            args.putBoolean("isTransparent",data.optBoolean("isTransparent"));
            args.putString("backgroundColor",data.optString("backgroundColor"));
            args.putString("textColor",data.optString("textColor"));
            args.putString("iconColor",data.optString("iconColor"));
            // statusBarTheme is the only field with a fallback: an absent key yields "dark"
            // instead of an empty string.
            args.putString("statusBarTheme",data.optString("statusBarTheme","dark"));
            args.putString("version",data.optString("version"));
            args.putString("__dataType", "navigationBar");
            listener.jsActionCallback(args);
            return true;
        }

        return false;
    }
}
