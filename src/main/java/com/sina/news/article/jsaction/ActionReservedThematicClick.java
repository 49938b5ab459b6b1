/*
 * Serves both topic-page click actions named in the annotation with one handler. It passes the
 * clicked item's link and id, plus the page's callback name, to the listener.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = {"requestCallbackreservedCL_newspage_zhuanti_news","requestCallbackreservedCL_newspage_zhuanti"})
public class ActionReservedThematicClick extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject jsonObject, OnJSActionCallbackListener listener) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return false;
        }
        if (listener != null) {
            Bundle args = new Bundle();
            args.putString("action","reserved");
            args.putString("link",data.optString("link"));
            args.putString("id",data.optString("id"));
            args.putString("callback",jsonObject.optString("callback"));
            // Unlike the other reserved handlers, the data type is copied from the request and not
            // fixed. The receiver can tell the two actions apart only if the page sends
            // __dataType; otherwise it is an empty string.
            args.putString("__dataType", jsonObject.optString("__dataType"));
            listener.jsActionCallback(args);
            return true;
        }

        return false;
    }
}
