/*
 * Keeps one Volley RequestQueue in StaticVariable, created from the LorlaTor context when the
 * first request is added, and lets callers add requests or cancel every request carrying a tag.
 * Cancelling before any request was added does nothing, because no queue exists yet.
 */
package com.lorlator;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lorlator.http.BaseParser;
import com.lorlator.util.StaticVariable;

public class MatchHttpUtils {

    public static <B extends BaseParser> void addRequest(Request<B> request) {
        if (request == null) {
            return;
        }
        if (StaticVariable.getRequestQueue() == null) {
            RequestQueue queue = Volley.newRequestQueue(LorlaTor.getContext());
            StaticVariable.setRequestQueue(queue);
        }
        StaticVariable.getRequestQueue().add(request);
    }

    public static void cancelRequestByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (StaticVariable.getRequestQueue() != null) {
            StaticVariable.getRequestQueue().cancelAll(tag);
        }
    }
}
