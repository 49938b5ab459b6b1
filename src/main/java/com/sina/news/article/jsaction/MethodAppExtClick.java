/*
 * Opens the data object's dlUrl in the app's web detail page. The listener is never called.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.utils.AppNavigator;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "appExtClick")
public class MethodAppExtClick extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject jsonObject, OnJSActionCallbackListener listener) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return false;
        }
        // A missing dlUrl is passed on as an empty string, and the method still returns true.
        AppNavigator.openWebDetail(context, data.optString("dlUrl"));
        return true;
    }
}
