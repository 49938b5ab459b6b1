/*
 * Turns a BindExtraRequest into the string Bundle that is sent when a vendor push id is bound.
 * setRequest must be called before buildBindParams, which copies the request's ids and user agent
 * and adds the current public token from PushCenter.
 */
package com.sina.weibo.unifypushsdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

/**
 * Builds the request parameters for binding a vendor push id.
 *
 */
public class BindExtraPushParam {

    public BindExtraRequest request;

    public void setRequest(BindExtraRequest request) {
        this.request = request;
    }

    /**
     * The int ids are stored as decimal strings and null string fields are stored as null values.
     * A null request makes this throw.
     */
    public Bundle buildBindParams(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("app_id", String.valueOf(request.getAppId()));
        bundle.putString("bid", String.valueOf(request.getBid()));
        bundle.putString("gdid", request.getGdid());
        bundle.putString("regid", request.getRegid());
        bundle.putString("extraid", request.getExtraId());
        bundle.putString("ua", request.getUa());
        final String pubToken = PushCenter.getInstance(context).getPubToken();
        bundle.putString("token", pubToken);
        // A non-empty token is logged as ***; only a null or empty token is printed as it is.
        PushLogUtil.d("BindExtraPushParam pubToken=" + (TextUtils.isEmpty(pubToken) ? pubToken : "***"));
        return bundle;
    }
}
