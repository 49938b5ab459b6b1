/*
 * Forwards a new-SIMA event. Every field of the data object is copied into a Bundle as a string,
 * then the routing fields are added, and the Bundle goes to the listener. The method returns false
 * without a data object or a listener.
 */
package com.qualevex;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 页面请求发送新版 SIMA 统计：requestCallback reserved NEWSIMA，data 中的字段原样交给页面的监听器
 */
public class ActionReservedNewSima extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null || listener == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        Iterator<String> keys = dataJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Each value is turned into a string, so nested objects or numbers arrive as their
            // text form.
            bundle.putString(key, dataJson.optString(key));
        }
        // The routing keys are written after the copy. A data field named action, __dataType or
        // callback is therefore overwritten rather than redirecting the event.
        bundle.putString("action", JSActionProvider.ACTION_RESERVED);
        bundle.putString("__dataType", JSActionProvider.DATATYPE_NEW_SIMA);
        bundle.putString("callback", data.optString("callback"));
        listener.jsActionCallback(bundle);
        return true;
    }
}
