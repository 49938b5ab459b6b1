/*
 * Connects the app to OPPO's system push service and passes a successful registration ID to
 * SysChannelCenter. canHandle checks the OPPO flag in the bind option stored through SCSPHelper.
 * onBind registers through PushManager with an adapter whose onRegister callback forwards the ID
 * and then reports a BindOPPOChannel event whatever the result. onUnbind unregisters and reports
 * UnBindOPPOChannel.
 */
package com.sina.weibo.unifypushsdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushAdapter;
import com.sina.weibo.unifypushsdk.syschannel.SCSPHelper;
import com.sina.weibo.unifypushsdk.syschannel.SysChannelCenter;
import com.sina.weibo.unifypushsdk.syschannel.model.SysType;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

/**
 * Push channel for the OPPO system service. It keeps the key and secret given at construction and
 * reuses them for every bind; its event reports carry the key, never the secret.
 */
public class OppoPushChannel implements PushStateListener {

    private static final String TAG = "OPPOChannel";
    private String appKey;
    private String appSecret;


    public OppoPushChannel(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }



    @Override
    public void onUnbind(Context context){
        // 解除绑定
        PushManager.getInstance().unRegister();

        // EVENT: 通知给上层(unbind)
        EventTracker.track(context, "UnBindOPPOChannel", null);
    }



    @Override
    public boolean canHandle(Context context) {
        // The channel counts as usable only when SysType.isOPPOOn accepts this stored option.
        int option = SCSPHelper.getBindOption(context);
        return SysType.isOPPOOn(option);
    }

    @Override
    public void onBind(final Context context) {
        PushLogUtil.d(TAG, "OPPOChannel bindSysChannel appKey=" + appKey);
        // The registration result is not returned here; it arrives later in the adapter's
        // onRegister.
        PushManager.getInstance().register(context, appKey, appSecret, new PushAdapter() {
            /**
             * 注册结果回调
             *
             * @param responseCode   注册结果code
             * @param registerID     注册结果id，用户标识
             */
            @Override
            public void onRegister(int responseCode, String registerID) {
                PushLogUtil.d(TAG, "onRegister responseCode=" + responseCode + " registerID="+registerID);
                // Only code 0 with a non-empty ID is handed over; other outcomes still reach the
                // event below.
                if (responseCode == 0
                        && !TextUtils.isEmpty(registerID)) {
                    SysChannelCenter.getInstance(context).onReceiveRegid(context, registerID, null,
                            UnifiedPushClient.getOppoBid());
                }

                // EVENT: 通知给上层(bind)
                Bundle args = new Bundle();
                args.putString("syschannel", "OPPO");
                args.putString("appKey", appKey);
                args.putString("responseCode", String.valueOf(responseCode));
                // May be null or empty after a failed registration; it is stored as received.
                args.putString("registerID", registerID);
                EventTracker.track(context, "BindOPPOChannel", args);
            }
        });
    }



}
