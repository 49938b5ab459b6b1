/*
 * Picks the vendor push channel for the detected phone system and forwards bind, unbind and
 * capability checks to it. The constructor first reports the system type as a SysType event. It
 * then asks the matching proxy (Huawei, Oppo, Vivo or Mi) for a channel, built with that vendor's
 * app id and key from UnifiedPushClient. The constructor throws SysChannelException for any other
 * system type, or when no channel was obtained because the proxy is null or returned none.
 */
package com.sina.weibo.unifypushsdk;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.unifypushsdk.syschannel.model.SysType;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

import java.lang.reflect.Constructor;

/**
 * 厂商推策略.
 * 
 */
public class SysChannelStrategy implements PushStateListener {
    public static final String TAG = "SysChannel";

    /**
     * The chosen vendor channel; the three forwarding methods check it for null before delegating.
     */
    public PushStateListener channel;

    public SysChannelStrategy(Context context) throws SysChannelException {
        final SysType sysType = SysType.detectSysType(context);
        // 上报系统类型事件
        Bundle bundle = new Bundle();
        bundle.putString("systype", String.valueOf(sysType));
        EventTracker.track(context, "SysType", bundle);
        switch (sysType) {
        case SYS_TYPE_HUAWEI:
            PushLogUtil.i(TAG, "SysChannel strategy -> HUAWEI");
            // getProxy returns null when the vendor implementation could not be loaded. channel
            // then stays null and the check after the switch throws.
            if (HuaweiPushProxy.getProxy() != null) {
                channel = HuaweiPushProxy.getProxy().getHuaweiChannel(UnifiedPushClient.getHuaweiAppid(), "");
            }
            break;

        case SYS_TYPE_OPPO:
            PushLogUtil.i(TAG, "SysChannel strategy -> OPPO");
            if (OppoPushProxy.getProxy() != null) {
                channel = OppoPushProxy.getProxy().getOppoChannel(UnifiedPushClient.getOppoAppKey(), UnifiedPushClient.getOppoAppSecret());
            }
            break;

        case SYS_TYPE_VIVO:
            PushLogUtil.i(TAG, "SysChannel strategy -> VIVO");
            if (VivoPushProxy.getProxy() != null) {
                // The Vivo channel is given two empty strings instead of an app id and key.
                channel = VivoPushProxy.getProxy().getVivoChannel("", "");
            }
            break;

        case SYS_TYPE_MIUI:
            PushLogUtil.i(TAG, "SysChannel strategy -> MIUI");
            if (MiPushProxy.getProxy() != null) {
                channel = MiPushProxy.getProxy().getMiChannel(UnifiedPushClient.getMiuiAppid(), UnifiedPushClient.getMiuiAppkey());
            }
            break;

        default:
            PushLogUtil.i(TAG, "SysChannel strategy -> DEFAULT");
            throw new SysChannelException();
        }

        if (channel == null) {
            PushLogUtil.i(TAG, "SysChannel not found!");
            throw new SysChannelException();
        }
    }

    private PushStateListener createChannelByClassName(String className, String appid, String appKey) {
        try {
            Class impl = Class.forName(className);
            Constructor creator = impl.getDeclaredConstructor(String.class, String.class);
            return (PushStateListener) creator.newInstance(appid, appKey);
        } catch (Exception e) {
            PushLogUtil.e(TAG, e.toString());
        }
        return null;
    }

    @Override
    public void onBind(Context context) {
        if (channel != null) {
            channel.onBind(context);
        }
    }

    @Override
    public boolean canHandle(Context context) {
        if (channel != null) {
            return channel.canHandle(context);
        }
        return false;
    }

    @Override
    public void onUnbind(Context context) {
        if (channel != null) {
            channel.onUnbind(context);
        }
    }

}
