/*
 * Static facade for the push SDK. It keeps each vendor channel's credentials and the client
 * identity in static fields, and it passes user binding, connection and logging calls on to
 * PushCenter, PushManager and SysChannelCenter. The init methods only store values. startPush and
 * registerExtraPush read those values later, so the init calls must run first. User identity is
 * held by PushCenter, not here.
 */
package com.sina.weibo.unifypushsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.push.PushManager;
import com.sina.weibo.unifypushsdk.syschannel.SysChannelCenter;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;
import com.sina.weibo.unifypushsdk.utils.UPConstant;

/**
 * 统一多推通道推送sdk
 */
public class UnifiedPushClient {

    /**
     * Vendor channel settings, written only by the init methods and read by the getters; until
     * they are set, strings stay null and ints stay 0.
     */
    static int HUAWEI_BID;
    static String HUAWEI_APPID;
    static String MEIZU_APPID;
    static String MEIZU_APPKEY;
    static int MEIZU_BID;
    static String MIUI_APPID;
    static String MIUI_APPKEY;
    static int MIUI_BID;
    static String OPPO_APP_KEY;
    static String OPPO_APP_SECRET;
    static int OPPO_BID;
    static int VIVO_BID;

    private static final String TAG = "UnifiedPushClient";

    /**
     * Client identity passed to PushManager.init in startPush; clientId also becomes the broadcast
     * action suffix.
     */
    static String clientId;
    static String from;
    static String wm;
    static String appVersion;

    /**
     * Broadcast actions are this prefix followed by clientId. The field is public and non-final,
     * so a reassignment changes later actions.
     */
    public static String UNIFIED_MSG_BROADCAST_ACTION_PREFIX = "com.sina.unified.push.broadcast.";

    /**
     * Stores the uid and token in PushCenter before asking it to bind, and does nothing if either
     * is null or empty.
     */
    public static void bindUser(Context context, String appUid, String pubToken) {
        PushLogUtil.d(TAG, "bindUser uid=" + appUid);
        if (!TextUtils.isEmpty(appUid) && !TextUtils.isEmpty(pubToken)) {
            PushCenter.getInstance(context).setAppUid(appUid);
            PushCenter.getInstance(context).setPubToken(pubToken);
            PushCenter.getInstance(context).bindUser(appUid);
        }
    }

    public static void unBindUser(Context context, String appUid) {
        PushLogUtil.d(TAG, "unBindUser uid=" + appUid);
        if (!TextUtils.isEmpty(appUid)) {
            PushCenter.getInstance(context).unbindUser(appUid);
        }
    }

    /**
     * Same guard as the three-argument form, but binds loginUid together with logoutUid; logoutUid
     * is not checked here.
     */
    public static void bindUser(Context context, String loginUid, String logoutUid, String pubToken) {
        PushLogUtil.d(TAG, "bindUser loginUid=" + loginUid + ",logoutUid=" + logoutUid);
        if (!TextUtils.isEmpty(loginUid) && !TextUtils.isEmpty(pubToken)) {
            PushCenter.getInstance(context).setAppUid(loginUid);
            PushCenter.getInstance(context).setPubToken(pubToken);
            PushCenter.getInstance(context).bindUserWithSecondary(loginUid, logoutUid);
        }
    }

    public static void initHUAWEIParams(String appId, int bid) {
        HUAWEI_APPID = appId;
        HUAWEI_BID = bid;
    }

    public static void initMEIZUParams(String appid, String appkey, int bid) {
        MEIZU_APPID = appid;
        MEIZU_APPKEY = appkey;
        MEIZU_BID = bid;
    }

    public static void initMIUIParams(String appid, String appkey, int bid) {
        MIUI_APPID = appid;
        MIUI_APPKEY = appkey;
        MIUI_BID = bid;
    }

    public static void initMpsParam(String clientId, String from, String wm, String appVersion) {
        UnifiedPushClient.clientId = clientId;
        UnifiedPushClient.from = from;
        UnifiedPushClient.wm = wm;
        UnifiedPushClient.appVersion = appVersion;
    }

    public static void initOPPOParams(String appKey, String appSecret, int bid) {
        OPPO_APP_KEY = appKey;
        OPPO_APP_SECRET = appSecret;
        OPPO_BID = bid;
    }

    public static void initVIVOParams(int bid) {
        VIVO_BID = bid;
    }

    public static void refreshConnection(Context context) {
        PushManager.getInstance(context).refreshSocketConnection();
    }

    public static void registerExtraPush(Context context) {
        SysChannelCenter.getInstance(context).registerExtraPush(context);
        EventTracker.track(context, "SysChannelStart", null);
    }

    /**
     * setPackage limits delivery to this app. If initMpsParam has not run, the action ends in the
     * text null.
     */
    public static void sendUnifiedMsg(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(UnifiedPushClient.UNIFIED_MSG_BROADCAST_ACTION_PREFIX + UnifiedPushClient.getAppId());
        intent.putExtras(bundle);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void setDebugHost(String host) {
        // Must run before startPush for the registration alias to use this host.
        UPConstant.MAPI_SERVER_HOST = host;
    }

    /**
     * Besides toggling PushManager's flag, enabling sets the log threshold to VERBOSE and
     * disabling raises it to ASSERT.
     */
    public static void setLogEnabled(Context context, boolean enabled) {
        PushManager.getInstance(context).setPushEnabled(enabled);
        PushLogUtil.LOGLEVEL = enabled ? Log.VERBOSE : Log.ASSERT;
    }

    public static void startPush(Context context) {
        PushLogUtil.d(TAG, "startPush");
        PushManager pm = PushManager.getInstance(context);
        pm.init(clientId, wm, from, appVersion, null, null);
        // The alias is built from the current host, so setDebugHost has to be called before
        // startPush to take effect here.
        pm.setAlias(UPConstant.MAPI_SERVER_HOST + "/2/pushservices/register");
        // PushCenter is activated only after PushManager has been configured.
        PushCenter.getInstance(context).activatePush();
        EventTracker.track(context, "PushSDKStart", null);
    }

    public static String getMeizuAppid() {
        return MEIZU_APPID;
    }

    public static String getMeizuAppkey() {
        return MEIZU_APPKEY;
    }

    public static int getMeizuBid() {
        return MEIZU_BID;
    }

    public static String getMiuiAppkey() {
        return MIUI_APPKEY;
    }

    public static String getMiuiAppid() {
        return MIUI_APPID;
    }

    public static int getMiuiBid() {
        return MIUI_BID;
    }

    public static String getOppoAppKey() {
        return OPPO_APP_KEY;
    }

    public static String getOppoAppSecret() {
        return OPPO_APP_SECRET;
    }

    public static int getOppoBid() {
        return OPPO_BID;
    }

    public static String getHuaweiAppid() {
        return HUAWEI_APPID;
    }

    public static int getHuaweiBid() {
        return HUAWEI_BID;
    }

    public static String getAppId() {
        return clientId;
    }

    public static int getVivoBid() {
        return VIVO_BID;
    }

    public static String getFrom() {
        return from;
    }

    /**
     * These read the values that bindUser sets on PushCenter.
     */
    public static String getPubToken(Context context) {
        return PushCenter.getInstance(context).getPubToken();
    }

    public static String getUid(Context context) {
        return PushCenter.getInstance(context).getAppUid();
    }

    public static String getGdid(Context context) {
        return PushCenter.getInstance(context).getRecvMpsGdid();
    }
}
