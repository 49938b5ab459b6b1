/*
 * Runs on an AsyncTask background thread to collect app, device and user identifiers into a
 * PushActiveParam and post them to the activation endpoint. A missing gdid stops the report before
 * any request is built, and any Throwable is caught and logged, so the task always finishes with
 * null and nothing reaches the caller.
 */
package com.sina.weibo.unifypushsdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.unifypushsdk.utils.PushLogUtil;
import com.sina.weibo.unifypushsdk.utils.UPConstant;

/**
 * 功能：推送激活信息上报
 */
public class PushActiveTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = "PushActiveTask";
    Context context;

    PushActiveTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            PushActiveParam  param = new PushActiveParam ();

            param.setAppId(UnifiedPushClient.getAppId());

            param.setUa(PushUtils.getDeviceInfo(context));

            param.setGdid(UnifiedPushClient.getGdid(context));

            param.setDeviceName(PushUtils.getDeviceModel());

            param.setInstallId(PushCenter.getInstance(context).getInstallId());

            param.setUid(UnifiedPushClient.getUid(context));

            param.setFrom(UnifiedPushClient.getFrom());

            // Checked after all lookups but before toBundle, so no token read or network call
            // happens without a device id.
            if (TextUtils.isEmpty(param.getGdid())) {
                PushLogUtil.d(TAG, "gdid is empty,return.");
                return null;
            }

            Bundle paramBundle = param.toBundle(context);

            String result = PushHttpManager.post(UPConstant.MAPI_SERVER_HOST
                            + "/2/pushservices/active", paramBundle, context);

            PushLogUtil.d(TAG, "push active result=" + result);
        } catch (Throwable t) {
            PushLogUtil.d(TAG, "push active err:" + t.getMessage());
        }

        return null;
    }
}
