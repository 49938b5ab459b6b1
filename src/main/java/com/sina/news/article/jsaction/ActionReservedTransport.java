/*
 * Relays a base64 payload and its type string from page script to the listener under the transport
 * data type. The payload is passed on as text and is not decoded here.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedtransport")
public class ActionReservedTransport extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject jsonObject, OnJSActionCallbackListener listener) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return false;
        }
        if (listener != null) {
            // No action key is set, unlike most reserved handlers, so a receiver must route this
            // Bundle by __dataType. Missing fields become empty strings.
            Bundle args = new Bundle();
            args.putString("base64",data.optString("base64"));
            args.putString("type",data.optString("type"));
            args.putString("__dataType", "transport");
            listener.jsActionCallback(args);
            return true;
        }

        return false;
    }
}
