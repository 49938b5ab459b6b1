/*
 * Turns a stored bind request into the form fields posted to the push bind endpoint. setRequest
 * must be called first, because buildParams reads every field from that request. Numeric ids are
 * sent as strings, and the token is fetched from PushCenter again on each build.
 */
package com.sina.weibo.unifypushsdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

public class BindExtraParams {

    private BindExtraRequest request;

    public void setRequest(BindExtraRequest request) {
        this.request = request;
    }

    public Bundle buildParams(Context context) {
        Bundle params = new Bundle();
        params.putString("app_id", String.valueOf(request.getAppId()));
        params.putString("bid", String.valueOf(request.getBid()));
        params.putString("gdid", request.getGdid());
        params.putString("regid", request.getRegid());
        params.putString("extraid", request.getExtraId());
        params.putString("ua", request.getUa());
        String token = PushCenter.getInstance(context).getPubToken();
        params.putString("token", token);
        PushLogUtil.d("BindExtraPushParam hasPubToken=" + !TextUtils.isEmpty(token));
        return params;
    }

}
