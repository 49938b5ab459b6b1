/*
 * Opens a linked article from the page by asking AppNavigator for an intent built from the data
 * object's url and id, then starting that intent with the given context.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.utils.AppNavigator;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "deepReadClick")
public class MethodDeepReadClick extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject jsonObject, OnJSActionCallbackListener listener) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return false;
        }
        Intent intent = AppNavigator.newArticleIdIntent(context, data.optString("url"), data.optString("id"), 0);
        // A null intent starts nothing and returns false. Only a started intent makes the method
        // report true.
        if (intent != null) {
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
