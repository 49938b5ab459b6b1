/*
 * Coordinates push binding state. One shared instance reads and writes the receiving gdid, the
 * bind relation string, the app uid and the public-service token in the default PushPreferences
 * store. It also starts the background tasks that bind, unbind, activate and refresh the token.
 * bindUserIfNeeded is the decision point: it needs a gdid, a uid and a token, then compares the
 * stored relation with the current one and falls back to a once-a-day forced rebind.
 */
package com.sina.weibo.unifypushsdk;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import app.push.PushManager;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

import java.lang.reflect.Method;

public class PushCenter {
    private static final String TAG = "PushCenter";

    // 公共服务设备唯一标识
    public static final String RECV_MPS_GDID_KEY = "push_recv_mps_gdid";

    // 公共服务绑定关系:gdid,uid (gdid是收信息gdid)
    public static final String BIND_RELATION_KEY = "bind_relation";

    // 公共服务uid(App内的uid)
    public static final String APP_UID_KEY = "push_app_uid";

    // 公共服务token
    public static final String PUB_TOKEN_KEY = "push_pub_token";


    /**
     * Created once with the first Context passed to getInstance; later calls return it and ignore
     * their own Context, so a short-lived Context passed first stays referenced for the life of
     * the process.
     */
    private static PushCenter instance;

    private Context context;

    private PushCenter(Context context) {
        this.context = context;
    }

    public static synchronized PushCenter getInstance(Context context) {
        if (instance == null) {
            instance = new PushCenter(context);
        }
        return instance;
    }

    /**
     * Builds the expected relation from the current gdid and uid and compares it to the stored
     * one; for gdid g1 and uid u1 it checks for exactly g1,u1. An unset store returns an empty
     * string, which never matches because the joined value always contains a comma.
     */
    public boolean checkBindRelation(String uid) {
        String bindRelation = joinBindRelation(getRecvMpsGdid(), uid);
        String localBindRelation = getBindRelation();
        PushLogUtil.d("PushHelper checkBindRelation bindRelation="
                + bindRelation + " localBindRelation=" + localBindRelation);

        if (localBindRelation.equals(bindRelation)) {
            return true;
        }
        return false;
    }

    /**
     * A timestamp-based daily throttle with a side effect: the first call only records the current
     * time and returns false, and later calls return true once at least a day has passed,
     * resetting the stamp. With a stamp at 1,000 ms, a call at 86,401,000 ms returns true and
     * stores 86,401,000.
     */
    private boolean isForceBindDue() {
        long lastTime = PushPreferences.getDefaultInstance(context)
                .getLong("key_force_bind_user_push", 0);
        long now = System.currentTimeMillis();

        if (lastTime == 0) {
            PushPreferences.getDefaultInstance(context)
                    .putLong2("key_force_bind_user_push", now);
        }
        if (lastTime != 0 && (now - lastTime >= DateUtils.DAY_IN_MILLIS)) {
            PushPreferences.getDefaultInstance(context)
                    .putLong2("key_force_bind_user_push", now);
            return true;
        }
        return false;
    }

    public void bindUserIfNeeded() {
        String gdid = getRecvMpsGdid();
        // 没有gdid不绑定
        if (TextUtils.isEmpty(gdid)) {
            return;
        }

        String uid = UnifiedPushClient.getUid(context);
        String pubToken = UnifiedPushClient.getPubToken(context);
        // uid为空或token为空不绑定
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(pubToken)) {
            return;
        }

        // 已绑定相同uid,不重复绑定, 没到轮询时间
        if (checkBindRelation(uid) && !isForceBindDue()) {
            return;
        } else {
            PushLogUtil.d("need bindUser");
            // A bind already in flight makes this call a no-op instead of starting a second task.
            if (!SwitchUserTask.isRunning) {
                bindUser(uid);
            }
        }
    }


    /**
     * Format of the stored relation; a null gdid or uid is written as the text null.
     */
    public static String joinBindRelation(String gdid, String uid) {
        return gdid + "," + uid;
    }


    public String getAppUid() {
        return PushPreferences.getDefaultInstance(context).getString(APP_UID_KEY, "");
    }

    public String getPubToken() {
        return PushPreferences.getDefaultInstance(context).getString(PUB_TOKEN_KEY, "");
    }

    public String getBindRelation() {
        return PushPreferences.getDefaultInstance(context).getString(BIND_RELATION_KEY, "");
    }

    /**
     * Prefers the live gdid from PushManager and falls back to the last saved one when it is
     * empty.
     */
    public String getRecvMpsGdid() {
        String gdid = PushManager.getInstance(context).getGdid();
        if (TextUtils.isEmpty(gdid)) {
            gdid = PushPreferences.getDefaultInstance(context).getString(RECV_MPS_GDID_KEY, "");
        }
        return gdid;
    }

    public String getInstallId() {
        return PushManager.getInstance(context).getDeviceToken();
    }

    public void setAppUid(String appUid){
        // 保存监控用户
        PushPreferences.getDefaultInstance(context).putString2(APP_UID_KEY, appUid);
    }

    public void setBindRelation(String bindRelation){
        PushPreferences.getDefaultInstance(context).putString2(BIND_RELATION_KEY, bindRelation);
    }

    public void setRecvMpsGdid(String gdid){
        PushPreferences.getDefaultInstance(context).putString2(RECV_MPS_GDID_KEY, gdid);
    }

    public void setPubToken(String token){
        PushPreferences.getDefaultInstance(context).putString2(PUB_TOKEN_KEY, token);
    }

    /**
     * 绑定用户
     */
    public void bindUser(String uid) {
        try {
            new SwitchUserTask(context, uid).execute();
        } catch (Throwable t) {
            PushLogUtil.d(TAG, t.getMessage());
        }
    }

    /**
     * 绑定用户，带切新账号时 解绑旧账号
     */
    public void bindUserWithSecondary(String uid, String secondaryUid) {
        try {
            new SwitchUserTask(context, uid, secondaryUid).execute();
        } catch (Throwable t) {
            PushLogUtil.d(TAG, t.getMessage());
        }
    }

    /**
     * 解绑用户
     *
     * @param uid:要解绑的用户
     */
    public void unbindUser(String uid) {
        try {
            new UnBindUserTask(context, uid).execute();
        } catch (Throwable t) {
            PushLogUtil.d(TAG, t.getMessage());
        }
    }

    /**
     * 激活推送
     */
    public void activatePush() {
        try {
            new PushActiveTask(context).execute();
        } catch (Throwable t) {
            PushLogUtil.d(TAG, t.getMessage());
        }
    }

    /**
     * Fetches a fresh token on a new thread by locating WLog through reflection, so the SDK runs
     * without that class present; a missing class or a failed call is caught and logged. Only a
     * non-empty token replaces the stored one, and isFailed is passed straight to getToken.
     */
    public void refreshPubToken(final boolean isFailed) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PushLogUtil.i(TAG, "start getToken");
                    Class<?> wlog = Class.forName("com.sina.weibo.wlog.WLog");
                    Method getInstanceMethod = wlog.getMethod("getInstance");
                    getInstanceMethod.setAccessible(true);
                    Object object = getInstanceMethod.invoke(null);
                    Method getTokenMethod = wlog.getMethod("getToken", boolean.class);
                    getTokenMethod.setAccessible(true);
                    String token = (String) getTokenMethod.invoke(object, isFailed);
                    PushLogUtil.i(TAG, "getToken empty = " + TextUtils.isEmpty(token));

                    if (!TextUtils.isEmpty(token)) {
                        PushCenter.this.setPubToken(token);
                    }
                } catch (Exception e){
                    PushLogUtil.i(TAG, "refreshPubToken err:" + e.getMessage());
                }
            }
        }).start();
    }
}
