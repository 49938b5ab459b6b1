/*
 * Passes a SIMA event to the page listener as a reserved/SIMA Bundle. Only the four event fields
 * are copied from the data object. The method returns false without a data object or a listener.
 */
package com.qualevex;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 页面请求发送 SIMA 统计：requestCallback reserved SIMA，事件字段 ek、et、method、channel
 */
public class ActionReservedSima extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null || listener == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", JSActionProvider.ACTION_RESERVED);
        bundle.putString("__dataType", JSActionProvider.DATATYPE_SIMA);
        bundle.putString("callback", data.optString("callback"));
        // Only non-empty values are copied, so a missing field is absent from the Bundle rather
        // than an empty string. Any other keys in the data are ignored.
        for (String key : new String[]{"ek", "et", "method", "channel"}) {
            String value = dataJson.optString(key);
            if (!TextUtils.isEmpty(value)) {
                bundle.putString(key, value);
            }
        }
        listener.jsActionCallback(bundle);
        return true;
    }
}
