/*
 * Implements the vivo system push channel. The channel applies when the stored bind option turns
 * vivo on. Binding initializes and turns on the vivo PushClient, and a successful registration id
 * goes to SysChannelCenter with the vivo bid. Bind and unbind results arrive through listeners and
 * are logged, and the bind result is also tracked.
 */
package com.sina.weibo.unifypushsdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.sina.weibo.unifypushsdk.syschannel.SCSPHelper;
import com.sina.weibo.unifypushsdk.syschannel.SysChannelCenter;
import com.sina.weibo.unifypushsdk.syschannel.model.SysType;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;
import com.vivo.push.util.VivoPushException;

public class VivoPushChannel implements PushStateListener {

    private static final String TAG = "VivoChannel";

    /**
     * The constructor ignores both arguments.
     */
    public VivoPushChannel(String appId, String appKey) {
    }

    @Override
    public boolean canHandle(Context context) {
        return SysType.isVIVOOn(SCSPHelper.getBindOption(context));
    }

    @Override
    public void onBind(final Context context) {
        PushLogUtil.d("VivoChannel bindSysChannel");
        try {
            // An init failure is only logged, and turnOnPush still runs afterwards.
            PushClient.getInstance(context).initialize();
        } catch (VivoPushException e) {
            PushLogUtil.e("Vivo Push Client init error", e);
        }
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int i) {
                PushLogUtil.i(TAG, "bindSysChannel->onStateChanged, i =" + i);

                Bundle bundle = new Bundle();
                bundle.putString("syschannel", "Vivo");
                bundle.putString("state", String.valueOf(i));

                // State 0 means success; any other value is kept in the bundle as the failure
                // state.
                if (i != 0) { // 0 success;
                    PushLogUtil.i(TAG, "bindSysChannel fail, i =" + i);
                } else {
                    String regId = PushClient.getInstance(context).getRegId();
                    PushLogUtil.i(TAG, "bindSysChannel success,regId = " + regId);
                    bundle.putString("regId", regId);
                    // An empty regId is still tracked but is not forwarded to SysChannelCenter.
                    if (!TextUtils.isEmpty(regId)) {
                        SysChannelCenter.getInstance(context).onReceiveRegid(context, regId, null, UnifiedPushClient.getVivoBid());
                    }
                }
                // Tracking happens for both outcomes, carrying the state and, on success, the
                // regId.
                EventTracker.track(context, "BindVivoChannel", bundle);
            }
        });
    }

    @Override
    public void onUnbind(final Context context) {
        PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int i) {
                if (i != 0) { // 0 success;
                    PushLogUtil.i(TAG, "unBindSysChannel fail, i =" + i);
                } else {
                    PushLogUtil.i(TAG, "unBindSysChannel success");
                }
            }
        });
        // Tracked whatever result the turn-off listener reports.
        EventTracker.track(context, "UnBindVivoChannel", null);
    }
}
