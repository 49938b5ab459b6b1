package com.sina.weibo.unifypushsdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import vendor.vivo.push.VivoPushClient;
import vendor.vivo.push.VivoStateListener;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;
import com.vivo.push.util.VivoPushException;

public class VivoPushChannel implements PushStateListener {

    private static final String TAG = "VivoChannel";

    /**
     * Both arguments are ignored.
     */
    public VivoPushChannel(String appId, String appKey) {
    }

    @Override
    public boolean canHandle(Context context) {
        return SysType.isNotVivo(SCSPHelper.getBindOption(context));
    }

    @Override
    public void onBind(final Context context) {
        PushLogUtil.d("VivoChannel bindSysChannel");
        // A failed initialize is only logged, and the state listener is still set.
        try {
            VivoPushClient.getInstance(context).initialize();
        } catch (VivoPushException e) {
            PushLogUtil.e("Vivo Push Client init error", e);
        }
        VivoPushClient.getInstance(context).setStateListener(new VivoStateListener() {
            @Override
            public void onStateChanged(int i) {
                PushLogUtil.i(TAG, "bindSysChannel->onStateChanged, i =" + i);

                Bundle bundle = new Bundle();
                bundle.putString("syschannel", "Vivo");
                bundle.putString("state", String.valueOf(i));

                // Every state change is reported. The bundle always holds the channel and state,
                // and adds regId only on success.
                if (i != 0) { // 0 success;
                    PushLogUtil.i(TAG, "bindSysChannel fail, i =" + i);
                } else {
                    String regId = VivoPushClient.getInstance(context).getRegId();
                    PushLogUtil.i(TAG, "bindSysChannel success,regId = " + regId);
                    bundle.putString("regId", regId);
                    // Only a non-empty regId is passed on, tagged with the vivo bid.
                    if (!TextUtils.isEmpty(regId)) {
                        SysChannelCenter.getInstance(context).onReceiveRegid(context, regId, null, UnifiedPushClient.getVivoBid());
                    }
                }
                EventTracker.track(context, "BindVivoChannel", bundle);
            }
        });
    }

    @Override
    public void onUnbind(final Context context) {
        VivoPushClient.getInstance(context).turnOff(new VivoStateListener() {
            @Override
            public void onStateChanged(int i) {
                if (i != 0) { // 0 success;
                    PushLogUtil.i(TAG, "unBindSysChannel fail, i =" + i);
                } else {
                    PushLogUtil.i(TAG, "unBindSysChannel success");
                }
            }
        });
        // Reported as soon as turnOff is called, before its result arrives, so it says nothing
        // about success.
        EventTracker.track(context, "UnBindVivoChannel", null);
    }
}
