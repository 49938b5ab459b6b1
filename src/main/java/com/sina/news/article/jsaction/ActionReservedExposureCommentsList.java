/*
 * Sends the listener a bundle holding only the exposure_comments_list data type tag, and returns
 * false when the data object or listener is missing.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedexposure_comments_list")
public class ActionReservedExposureCommentsList extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        // The data object must be present even though none of its fields are read; without it the
        // listener is never told.
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("__dataType","exposure_comments_list");
            listener.jsActionCallback(bundle);
            return true;
        }
        return false;
    }
}
