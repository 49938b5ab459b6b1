/*
 * Xiaomi system push channel. Binding registers with MiPush using the stored app id and key, and
 * unbinding unregisters. Both report an event carrying the same three fields. canHandle checks the
 * MIUI bit of the stored bind options.
 */
package com.sina.weibo.unifypushsdk;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.unifypushsdk.syschannel.SCSPHelper;
import com.sina.weibo.unifypushsdk.syschannel.model.SysType;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MiuiChannel implements PushStateListener {

    private String appId;
    private String appKey;

    public MiuiChannel (String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public boolean canHandle(Context context) {
        int options = SCSPHelper.getBindOption(context);
        return SysType.isMIUIOn(options);
    }


    @Override
    public void onBind(Context context) {
        PushLogUtil.d("MIUIChannel bindSysChannel appId=" + appId + " appKey=" + appKey);
        // Only starts registration. No regid comes back from this call, so this method cannot pass
        // one on.
        MiPushClient.registerPush(context, appId, appKey);

        Bundle bundle = new Bundle();
        bundle.putString("syschannel", "MIUI");
        bundle.putString("appId", appId);
        bundle.putString("appKey", appKey);
        EventTracker.track(context, "BindMIUIChannel", bundle);
    }

    @Override
    public void onUnbind(Context context) {
        MiPushClient.unregisterPush(context);

        Bundle bundle = new Bundle();
        bundle.putString("syschannel", "MIUI");
        bundle.putString("appId", appId);
        bundle.putString("appKey", appKey);
        EventTracker.track(context, "UnBindMIUIChannel", bundle);
    }
}
