/*
 * Forwards a get_red_envelope request from page script as a reserved bundle with its token, type
 * and callback name. Returns false when the data object or listener is missing.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedget_red_envelope")
public class ActionReservedGetRedEnvelope extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "reserved");
            bundle.putString("token", dataJson.optString("token"));
            // The script's type field is stored under hongbaoType in the bundle, so listeners read
            // that key rather than type.
            bundle.putString("hongbaoType", dataJson.optString("type"));
            bundle.putString("callback", data.optString("callback"));
            bundle.putString("__dataType", "get_red_envelope");
            listener.jsActionCallback(bundle);
            return true;
        }
        return false;
    }
}
