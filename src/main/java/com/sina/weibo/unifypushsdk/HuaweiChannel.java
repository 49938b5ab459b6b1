/*
 * Huawei system push channel. Binding fetches an HMS token on a worker thread and hands a
 * non-empty token to SysChannelCenter as the new regid, tracking the outcome either way. Unbinding
 * only records an event. canHandle reads the Huawei bit from the stored bind options.
 */
package com.sina.weibo.unifypushsdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.sina.weibo.unifypushsdk.syschannel.SCSPHelper;
import com.sina.weibo.unifypushsdk.syschannel.SysChannelCenter;
import com.sina.weibo.unifypushsdk.syschannel.model.SysType;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

public class HuaweiChannel implements PushStateListener {

    private String appId;

    public HuaweiChannel (String appId, String appKey) {
        this.appId = appId;
    }

    @Override
    public void onBind(final Context context) {
        PushLogUtil.d("HUAWEIChannel bindSysChannel appId=" + appId);

        // The token request blocks, so it runs on a new thread. onBind returns at once, and the
        // regid reaches SysChannelCenter later.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                try {
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    // An empty token is tracked as placeholder text, and no regid is passed on.
                    if (TextUtils.isEmpty(token)) {
                        bundle.putString("token", "token is empty");
                    } else {
                        bundle.putString("token", token);
                        SysChannelCenter.getInstance(context).onReceiveRegid(context, token, null, UnifiedPushClient.getHuaweiBid());
                    }
                } catch (Exception e) {
                    // A failure is logged and its message is tracked. The bind event below is
                    // still sent.
                    PushLogUtil.e("huawei gettoken err:" + e.getMessage());
                    bundle.putString("error", e.getMessage());
                }

                bundle.putString("syschannel", "huawei");
                bundle.putString("appId", appId);
                EventTracker.track(context, "BindHUAWEIChannel", bundle);
            }
        }).start();


    }

    @Override
    public void onUnbind(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        EventTracker.track(context, "UnBindHUAWEIChannel", bundle);
    }

    
    @Override
    public boolean canHandle(Context context) {
        int options = SCSPHelper.getBindOption(context);
        return SysType.isHUAWEIOn(options);
    }


}
