/*
 * Receives Huawei push token updates in an HMS service, passes each new token to SysChannelCenter
 * under the Huawei bid, and then reports it as an event.
 */
package com.sina.weibo.unifypushsdk.syschannel.huaweipush;

import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;
import com.sina.weibo.unifypushsdk.EventTracker;
import com.sina.weibo.unifypushsdk.syschannel.SysChannelCenter;
import com.sina.weibo.unifypushsdk.UnifiedPushClient;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

/**
 * 华为推送服务
 */
public class HUAWEIMessageReceiver extends HmsMessageService {
    private static final String TAG = "HUAWEIMessageReceiver";


    @Override
    public void onNewToken(String token) {
        PushLogUtil.i(TAG, "onNewToken token:" + token);
        // Uses the application context rather than the service itself when handing over the token.
        SysChannelCenter.getInstance(getApplicationContext()).onReceiveRegid(
                getApplicationContext(), token, null, UnifiedPushClient.getHuaweiBid());

        // EVENT: 收到华为推送发来的唯一标识
        Bundle args = new Bundle();
        args.putString("syschannel", "huawei");
        args.putString("token", token);
        // The service instance serves as the Context for the event.
        EventTracker.track(HUAWEIMessageReceiver.this, "HUAWEIMessageReceiver", args);
    }

}
