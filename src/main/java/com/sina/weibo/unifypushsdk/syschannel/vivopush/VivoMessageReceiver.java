package com.sina.weibo.unifypushsdk.syschannel.vivopush;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.unifypushsdk.UnifiedPushClient;
import com.sina.weibo.unifypushsdk.PushRegistrar;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;
import com.sina.weibo.unifypushsdk.PushEventReporter;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoMessageReceiver extends OpenClientPushMessageReceiver {
    public static final String LOG_TAG = "VivoMessageReceiver";

    @Override
    public void onReceiveRegId(Context context, String regId) {
        PushLogUtil.d(LOG_TAG, "onReceiveRegId: s = " + regId);
        if (!TextUtils.isEmpty(regId)) {
            PushRegistrar.getInstance(context).register(context, regId, null, UnifiedPushClient.getVivoBid());
        }
        Bundle b = new Bundle();
        b.putString("syschannel", "Vivo");
        b.putString("onReceiveRegId", regId);
        PushEventReporter.report(context, LOG_TAG, b);
    }
}
