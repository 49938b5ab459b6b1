/*
 * Coordinates binding of the device's system push channel with the server. Incoming ids arrive
 * through onReceiveRegid and onReceiveGdid, and each loads the last stored request through
 * SCSPHelper. Each then either saves a first partial request, or merges the new id and starts
 * BindPushTask when ids changed or a once-per-day force window has opened. The task posts the
 * request to the bind endpoint in the background, writes it back (or clears it for an unbind) on
 * success, and reports the outcome upward as a unified message of type 20002. A static flag lets
 * only one task run; requests that arrive while it is set are dropped, not queued.
 */
package com.sina.weibo.unifypushsdk.syschannel;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.unifypushsdk.BindExtraPushParam;
import com.sina.weibo.unifypushsdk.BindExtraRequest;
import com.sina.weibo.unifypushsdk.EventTracker;
import com.sina.weibo.unifypushsdk.PushHttpManager;
import com.sina.weibo.unifypushsdk.PushStateListener;
import com.sina.weibo.unifypushsdk.PushUtils;
import com.sina.weibo.unifypushsdk.ResultResponse;
import com.sina.weibo.unifypushsdk.SysChannelStrategy;
import com.sina.weibo.unifypushsdk.SysChannelException;
import com.sina.weibo.unifypushsdk.UnifiedPushClient;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;
import com.sina.weibo.unifypushsdk.utils.UPConstant;

import java.io.IOException;

/**
 * 系统通道绑定/更新管理器
 */
public class SysChannelCenter {
    /**
     * Volatile, so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    public static volatile SysChannelCenter instance;
    /**
     * Stays null when the strategy throws SysChannelException; each public entry point checks it
     * and returns early.
     */
    public PushStateListener sysChannel;
    public static final String TAG = "SysChannelCenter";
    /**
     * Preference key holding the millisecond time of the last forced bind, shared by the regid and
     * gdid paths.
     */
    private static final String KEY_FORCE_BIND_FACTORY_PUSH = "key_force_bind_factory_push";

    public static SysChannelCenter getInstance(Context context) {
        if (instance == null) {
            synchronized (SysChannelCenter.class) {
                if (instance == null) {
                    // Only the first caller's context is used, reduced to the application context
                    // so the singleton holds no short-lived context.
                    instance = new SysChannelCenter(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public SysChannelCenter(Context context) {
        try {
            sysChannel = new SysChannelStrategy(context);
        } catch (SysChannelException e) {
            PushLogUtil.d(TAG, "Not support sys channel.");
        }
    }

    public void onReceiveRegid(Context context, String regid, String extData, int bid) {
        PushLogUtil.i(TAG, "onReceiveRegid newRegid:" + regid + " extrad:" + extData + " bid:" + bid);
        Bundle bundle = new Bundle();
        bundle.putString("newRegid", regid);
        bundle.putString("extraid", extData);
        // Tracked before the null and empty checks, so ignored ids are reported too.
        EventTracker.track(context, "RecvSysRegid", bundle);

        if (sysChannel == null) {
            PushLogUtil.d(TAG, "onReceiveRegid mSysChannel is null");
            return;
        }
        if (TextUtils.isEmpty(regid)) {
            return;
        }

        // Null means no stored request, an empty stored value, or a failed parse.
        BindExtraRequest current = SCSPHelper.getOldRequest(context);
        //无历史请求信息时，保存首次绑定信息
        if (current == null) {
            PushLogUtil.i(TAG, "find invalid oldRequest, try first bind.");
            // First sighting only saves locally; no server call is made on this path.
            SCSPHelper.saveBindRequest(context, BindExtraRequest.createBind(bid, regid, extData, UnifiedPushClient.getUid(context)));
        } else {
            //老用户强制触发更新
            if (current.hasGdid()) {
                PushLogUtil.i(TAG, "find oldRequest, has valid weibo info.(gdid is not empty), ");
                //判断是否允许强制覆盖
                if (current.isRegistered()) {
                    // Unchanged means the regid matches and the extra ids agree, with a null
                    // stored extra id matching a null or empty new one. For example, stored null
                    // with extData "" counts as unchanged, but stored "" with extData null counts
                    // as changed.
                    if (current.getRegid().equals(regid) && ((current.getExtraId() == null && TextUtils.isEmpty(extData)) ||
                            (current.getExtraId() != null && current.getExtraId().equals(extData)))) {
                        PushLogUtil.i(TAG, "onReceiveRegid Not changed");
                        // An unchanged id still re-binds when the daily force window has opened.
                        boolean canForce = shouldForceBind(context);
                        PushLogUtil.i(TAG, "onReceiveRegid forceBind:" + canForce);
                        Bundle eventBundle = new Bundle();
                        eventBundle.putString("recvType", "regid");
                        eventBundle.putString("forceBind", String.valueOf(canForce));
                        EventTracker.track(context, "ForceBindSysPush", eventBundle);
                        if (!canForce) {
                            return;
                        }
                    }
                }
                // Reached when an id changed, when the stored request is not registered, or when a
                // bind is forced.
                PushLogUtil.i(TAG, "find bind changed, regid and bid is empty ,try start bind.");
                // Marking the request as a bind makes the task require both regid and GDID.
                current.setBind(true);
                current.setBid(bid);
                current.setRegid(regid);
                current.setExtraId(extData);
                // The merged request is not saved here; the task saves it only after the server
                // accepts it.
                startBindTask(context, current);
            } else {
                PushLogUtil.i(TAG, "onReceiveRegid Not hasValidWeiboInfo ((gdid is empty))");
            }
        }
    }

    public void onReceiveGdid(Context context, String newGdid) {
        PushLogUtil.i(TAG, "onReceiveGdid newGdid:" + newGdid);
        Bundle bundle = new Bundle();
        bundle.putString("newGdid", newGdid);
        EventTracker.track(context, "ReceiveGdid", bundle);
        if (sysChannel == null) {
            PushLogUtil.d(TAG, "onReceiveGdid mSysChannel is null");
            return;
        }
        if (TextUtils.isEmpty(newGdid)) {
            return;
        }

        BindExtraRequest current = SCSPHelper.getOldRequest(context);
        if (current == null) {
            PushLogUtil.i(TAG, "find invalid oldRequest, try first bind gdid.");
            // Saves a GDID-only request, so a later regid finds hasGdid true and goes on to bind.
            SCSPHelper.saveBindRequest(context, BindExtraRequest.createBindByGdid(newGdid));
        } else {
            //老用户强制触发更新
            if (current.isRegistered()) {
                if (current.hasGdid() && current.getGdid().equals(newGdid)) {
                    PushLogUtil.i(TAG, "onReceiveGdid Not changed");

                    boolean canForce = shouldForceBind(context);
                    PushLogUtil.i(TAG, "onReceiveGdid forceBind:" + canForce);
                    Bundle eventBundle = new Bundle();
                    eventBundle.putString("recvType", "gdid");
                    eventBundle.putString("forceBind", String.valueOf(canForce));
                    EventTracker.track(context, "ForceBindSysPush", eventBundle);
                    if (!canForce) {
                        return;
                    }
                }
                // Reached when the GDID is new or differs, or when a bind is forced.
                PushLogUtil.i(TAG, "old gdid is empty ,try start bind.");
                current.setGdid(newGdid);
                current.setBind(true);
                startBindTask(context, current);
            } else {
                PushLogUtil.i(TAG, "onReceiveGdid Not hasValidExtraInfo");
            }
        }
    }

    /**
     * The first call only records the current time and returns false, which starts the window.
     * Later calls return true once at least 86400000 ms (24 hours) have passed, and restart the
     * window. For example, stored 1000 and now 86401000 gives true and stores 86401000. A force on
     * either path uses up the window for both.
     */
    private boolean shouldForceBind(Context context) {
        long forceTime = SCSPHelper.getSPManager(context).getLong(KEY_FORCE_BIND_FACTORY_PUSH, 0L);
        long now = System.currentTimeMillis();
        if (forceTime == 0) {
            SCSPHelper.getSPManager(context).putLong2(KEY_FORCE_BIND_FACTORY_PUSH, now);
        }
        //超过1天未强制绑定，则进行强制绑定
        if (forceTime != 0 && now - forceTime >= 86400000L) {
            SCSPHelper.getSPManager(context).putLong2(KEY_FORCE_BIND_FACTORY_PUSH, now);
            return true;
        }
        return false;
    }

    public void registerExtraPush(Context context) {
        PushLogUtil.i(TAG, "registerExtraPush");
        if (sysChannel == null) {
            PushLogUtil.d(TAG, "registerExtraPush mSysChannel is null");
            return;
        }
        // When the channel can handle the device, local binding is delegated to the strategy.
        // Otherwise any registered stored request is unbound using its bid.
        if (sysChannel.canHandle(context)) {
            PushLogUtil.i(TAG, "SysChannel is enabled");
            EventTracker.track(context, "SysChannelEnable", null);
            sysChannel.onBind(context);
        } else {
            PushLogUtil.i(TAG, "SysChannel is unabled.");
            EventTracker.track(context, "SysChannelUnEnable", null);
            BindExtraRequest oldRequest = SCSPHelper.getOldRequest(context);
            if (oldRequest == null || !oldRequest.isRegistered()) {
                PushLogUtil.i(TAG, "Invalid oldRequest. unable to unbind");
            } else {
                unregisterExtraPush(context, oldRequest.getBid());
            }
        }
    }

    public void unregisterExtraPush(Context context, int bid) {
        PushLogUtil.i(TAG, "unregisterExtraPush");
        if (sysChannel == null) {
            PushLogUtil.d(TAG, "unregisterExtraPush mSysChannel is null");
            return;
        }
        // Local unbind comes first, then the server unbind task is started, then the stored
        // request is cleared.
        sysChannel.onUnbind(context);
        //通知服务端解绑
        startBindTask(context, BindExtraRequest.createUnbind(bid));
        // Clearing happens at once, without waiting for the server result, and still happens if
        // the task was dropped because another was running.
        SCSPHelper.saveBindRequestToSP(context, "");
    }

    private void startBindTask(Context context, BindExtraRequest request) {
        if (request == null) {
            return;
        }
        try {
            // A task already in flight causes this request to be discarded, not retried later.
            if (BindPushTask.isRunning) {
                PushLogUtil.i(TAG, "BindPushTask has started, return ");
                return;
            }
            BindPushTask bindPushTask = new BindPushTask();
            bindPushTask.setParams(context, request);
            PushLogUtil.i(TAG, "start BindPushTask");
            // doInBackground runs on the AsyncTask executor, and onPostExecute runs back on the
            // main thread.
            bindPushTask.execute();
        } catch (Throwable e) {
            PushLogUtil.e(TAG, "bind error:", e);
        }
    }

    /**
     * Result codes returned by doInBackground and passed upward as key_mps_result_code.
     */
    public static class BindPushTask extends AsyncTask<Void, Void, Integer> {
        public static final int RESULT_SUCCESS = 0;
        public static final int RESULT_EXCEPTION = 1;
        public static final int RESULT_INVALID_REQUEST = 2;
        public static final int RESULT_INVALID_ID = 3;
        public static final int RESULT_BIND_FAILED = 4;

        public Context context;
        public BindExtraRequest bindRequest;
        /**
         * Static, so it spans all tasks. It is set at the start of doInBackground and cleared in
         * onPostExecute, so it is still false between execute() and the background start.
         */
        public static boolean isRunning = false;

        public void setParams(Context context, BindExtraRequest bindRequest) {
            this.context = context;
            this.bindRequest = bindRequest;
        }

        @Override
        public Integer doInBackground(Void... voids) {
            int result;
            isRunning = true;

            Bundle bundle = new Bundle();
            bundle.putString("regid", bindRequest.getRegid());
            bundle.putString("gdid", bindRequest.getGdid());
            EventTracker.track(context, "BindSysPush", bundle);

            try {
                if (bindRequest == null) {
                    PushLogUtil.e(TAG, "Invalid mBindExtraRequest");
                    return RESULT_INVALID_REQUEST;
                }
                // Both ids are required only for bind requests; unbind requests skip these checks.
                // Because the GDID check runs before bindToServer, the GDID fallback there only
                // takes effect for unbinds.
                if (bindRequest.isBind() && TextUtils.isEmpty(bindRequest.getRegid())) {
                    PushLogUtil.e(TAG, "bind but invalid regid");
                    return RESULT_INVALID_ID;
                }
                if (bindRequest.isBind() && TextUtils.isEmpty(bindRequest.getGdid())) {
                    PushLogUtil.e(TAG, "bind but invalid gdid");
                    return RESULT_INVALID_ID;
                }

                boolean bindResult = bindToServer(context);
                PushLogUtil.i(TAG, "BindPushTask result:" + bindResult + " isBind:" + bindRequest.isBind());
                if (bindResult) {
                    if (bindRequest.isBind()) {
                        String bindRequestString = BindExtraRequest.toJson(bindRequest);
                        PushLogUtil.i(TAG, "bindRequest to save:" + bindRequestString);
                        // The saved request includes the app id, device info and any fallback GDID
                        // that bindToServer filled in.
                        SCSPHelper.saveBindRequestToSP(context, bindRequestString);
                    } else {
                        // A successful unbind clears the stored request, which unregisterExtraPush
                        // has normally cleared already.
                        SCSPHelper.saveBindRequestToSP(context, "");
                    }
                    result = RESULT_SUCCESS;
                } else {
                    // On failure the stored request is left unchanged, so a later event with the
                    // same ids is compared against the old values and binds again.
                    result = RESULT_BIND_FAILED;
                }
            } catch (Throwable throwable) {
                PushLogUtil.e(TAG, "BindPushTask catch exception:", throwable);
                // The exception is reported with the regid and GDID bundle, and onPostExecute
                // reports a second BindSysPushResult carrying the code.
                bundle.putString("error", throwable.getMessage());
                EventTracker.track(context, "BindSysPushResult", bundle);
                result = RESULT_EXCEPTION;
            }
            return result;
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The flag is cleared before reporting, so a bind started by the upward message can
            // run.
            isRunning = false;

            PushLogUtil.d("BindPushTask onPostExecute result=" + result);
            Bundle bundle = new Bundle();
            bundle.putString("code", String.valueOf(result));
            EventTracker.track(context, "BindSysPushResult", bundle);
            if (result == RESULT_SUCCESS) {
                sendBindResult(context, result, bindRequest.isBind(), bindRequest.getGdid(), bindRequest.getRegid());
            } else {
                // Ids and the bind flag are blanked for any non-success code.
                sendBindResult(context, result, false, "", "");
            }
        }

        private boolean bindToServer(Context context) throws IOException {
            BindExtraPushParam params = new BindExtraPushParam();
            // A non-numeric app id throws NumberFormatException, which doInBackground turns into
            // RESULT_EXCEPTION.
            bindRequest.setAppId(Integer.parseInt(UnifiedPushClient.getAppId()));
            // Falls back to the client's current GDID when the request has none.
            if (TextUtils.isEmpty(bindRequest.getGdid())) {
                bindRequest.setGdid(UnifiedPushClient.getGdid(context));
            }
            bindRequest.setUa(PushUtils.getDeviceInfo(this.context));
            params.setRequest(bindRequest);

            String bindUrl = UPConstant.MAPI_SERVER_HOST + "/2/pushservices/bind";
            Bundle bindBundle = params.buildBindParams(context);

            String bindResult = PushHttpManager.post(bindUrl, bindBundle, context);
            // The url and raw result are added after the post, so they reach only the tracked
            // event and are not sent.
            bindBundle.putString("url", bindUrl);
            bindBundle.putString("result", bindResult);
            EventTracker.track(this.context, "Bind", bindBundle);
            PushLogUtil.i(TAG, "BindExtraPushResult:" + bindResult);
            // Success requires the parsed response to report true. An IOException from the post
            // propagates to doInBackground and becomes RESULT_EXCEPTION.
            ResultResponse response = ResultResponse.parseResult(bindResult);
            if (!response.isResult()) {
                PushLogUtil.e(TAG, "Invalid BindExtraPushResult");
                return false;
            }
            return true;
        }

        /**
         * The result code is always sent upward, but the bind flag, GDID and regid are attached
         * only on success.
         */
        private void sendBindResult(Context context, int result, boolean isBind, String gdid, String regid) {
            //向上透传绑定结果事件
            Bundle msg = new Bundle();
            msg.putString("key_channel_name", "channel_mps");
            msg.putInt("msg_type", 20002);
            msg.putInt("key_mps_result_code", result);

            Bundle eventBundle = new Bundle();
            eventBundle.putString("key_channel_name", "channel_mps");
            eventBundle.putString("msg_type", "20002");
            // The event carries the code as a string, while the upward message carries it as an
            // int.
            eventBundle.putString("key_mps_result_code", result + "");
            EventTracker.track(this.context, "BindExtra", eventBundle);

            if (result == RESULT_SUCCESS) {
                msg.putBoolean("key_mps_result_is_bind", isBind);
                msg.putString("key_mps_result_gdid", gdid);
                msg.putString("key_mps_result_regid", regid);
            }
            UnifiedPushClient.sendUnifiedMsg(context, msg);
        }
    }
}
