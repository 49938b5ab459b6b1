/*
 * Receives the registration id from the vivo push SDK and passes it, when non-empty, to
 * SysChannelCenter along with the vivo bid from UnifiedPushClient. Each callback is then reported
 * to EventTracker with the channel name and the raw id.
 */
package com.sina.weibo.unifypushsdk.syschannel.vivopush;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.unifypushsdk.UnifiedPushClient;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;
import com.sina.weibo.unifypushsdk.EventTracker;
import com.sina.weibo.unifypushsdk.syschannel.SysChannelCenter;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoMessageReceiver extends OpenClientPushMessageReceiver {
    public static final String LOG_TAG = "VivoMessageReceiver";

    @Override
    public void onReceiveRegId(Context context, String regId) {
        PushLogUtil.d(LOG_TAG, "onReceiveRegId: s = " + regId);
        if (!TextUtils.isEmpty(regId)) {
            SysChannelCenter.getInstance(context).onReceiveRegid(context, regId, null, UnifiedPushClient.getVivoBid());
        }
        // Tracking runs for null or empty ids as well, so registrations that produced no id are
        // still reported.
        Bundle b = new Bundle();
        b.putString("syschannel", "Vivo");
        b.putString("onReceiveRegId", regId);
        EventTracker.track(context, LOG_TAG, b);
    }
}
