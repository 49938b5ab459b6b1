/*
 * Coordinates binding the device's vendor push channel to the server. A vendor channel reports a
 * regid through onReceiveRegid, and the account side reports a gdid through onReceiveGdid. Each
 * call merges its id into the request saved in preferences, and a BindPushTask posts the request
 * when the checks allow it. The task persists the request on success, so later calls compare
 * against it and skip unchanged ids, except for a forced rebind once a day. A static flag makes
 * startBindTask drop requests while a task runs.
 */
package com.sina.weibo.unifypushsdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.unifypushsdk.utils.PushLogUtil;
import com.sina.weibo.unifypushsdk.utils.UPConstant;

import java.io.IOException;

public class SysChannelCenter {
    private static final String TAG = "SysChannelCenter";
    private static SysChannelCenter instance;
    /**
     * Null when the strategy constructor throws SysChannelException. Each public entry point then
     * returns early, after its own logging and tracking.
     */
    private PushStateListener channel; //系统通道


    private SysChannelCenter(Context context) {
        try {
            channel = new SysChannelStrategy(context);
        } catch (SysChannelException e) {
            PushLogUtil.d(TAG, "Not support sys channel.");
        }
    }


    /**
     * The first caller fixes the instance, which is built from the application context. Contexts
     * passed by later callers are not used for construction.
     */
    public static SysChannelCenter getInstance(Context context) {
        if (instance == null) {
            instance = new SysChannelCenter(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns true at most once per 86400000 ms (24 hours), and both receive paths share its
     * single preferences key. The first call only records the time and returns false. Example:
     * stored 1000 and now 86401000 differ by exactly 86400000, so it returns true and stores
     * 86401000.
     */
    private boolean shouldForceBind(Context context) {
        long lastBind = SCSPHelper.getPrefs(context).getLong("key_force_bind_factory_push", 0L);
        long currentTime = System.currentTimeMillis();
        //first time bind
        if (lastBind == 0) {
            SCSPHelper.getPrefs(context).putLong2("key_force_bind_factory_push", currentTime);
        }
        //重新绑定
        if (lastBind != 0 && (currentTime - lastBind) >= 86400000L) {
            SCSPHelper.getPrefs(context).putLong2("key_force_bind_factory_push", currentTime);
            return true;
        }
        return false;
    }


    /**
     * Binds through the vendor channel when its option bit is on. Otherwise it undoes a previous
     * registration using the bid saved with the old request, so turning the option off leads to an
     * unbind on the next call.
     */
    public void registerExtraPush(Context context) {

        PushLogUtil.i(TAG, "registerExtraPush");

        if (channel == null) {
            PushLogUtil.d(TAG, "registerExtraPush mSysChannel is null");
            return;
        }

        if (channel.canHandle(context)) {
            PushLogUtil.i(TAG, "SysChannel is enabled");
            EventTracker.track(context, "SysChannelEnable", null);
            channel.onBind(context);
        } else {
            PushLogUtil.i(TAG, "SysChannel is unabled.");
            EventTracker.track(context, "SysChannelUnEnable", null);

            // Nothing to undo when no request is saved, or when the saved one is not registered.
            BindExtraRequest oldRequest = SCSPHelper.getOldRequest(context);
            if (oldRequest == null || !oldRequest.isRegistered()) {
                PushLogUtil.i(TAG, "Invalid oldRequest. unable to unbind");
                return;
            }
            unregisterExtraPush(context, oldRequest.getBid());
        }
    }

    /**
     * Unbinds locally through the channel, then posts an unbind request for the given bid.
     */
    public void unregisterExtraPush(Context context, int bid) {

        PushLogUtil.i(TAG, "unregisterExtraPush");

        if (channel == null) {
            PushLogUtil.d(TAG, "unregisterExtraPush mSysChannel is null");
            return;
        }


        channel.onUnbind(context);

        BindExtraRequest request = BindExtraRequest.createUnbind(bid);
        startBindTask(context, request);
        // The saved request is cleared immediately. This happens before the task runs, and even
        // when startBindTask drops the task because another one is running.
        SCSPHelper.setBindRequest(context, "");
    }


    /**
     * The event is tracked before any check, so it is sent even when there is no channel or the
     * regid is empty.
     */
    public void onReceiveRegid(Context context, String newRegid, String extraid, int bid) {

        PushLogUtil.i(TAG, "onReceiveRegid newRegid:" + newRegid + " extrad:" + extraid + " bid:" + bid);
        Bundle bundle = new Bundle();
        bundle.putString("newRegid", newRegid);
        bundle.putString("extraid", extraid);
        EventTracker.track(context, "RecvSysRegid", bundle);

        if (channel == null) {
            PushLogUtil.d(TAG, "onReceiveRegid mSysChannel is null");
            return;
        }

        //接收新的regid
        if (TextUtils.isEmpty(newRegid)) {
            return;
        }

        // First id seen: save a bind request holding only the regid and post nothing. A bind also
        // needs a gdid, and doInBackground rejects a bind without one.
        BindExtraRequest oldRequest = SCSPHelper.getOldRequest(context);
        if (oldRequest == null) {
            PushLogUtil.i(TAG, "find invalid oldRequest, try first bind.");
            BindExtraRequest request = BindExtraRequest.createBind(bid, newRegid, extraid, UnifiedPushClient.getUid(context));
            SCSPHelper.saveBindRequest(context, request);  //gdid不启动绑定，等有gdid后会再请求绑定
            return;
        }

        // A saved request without a gdid is left as it is, and this regid is not written into it.
        if (!oldRequest.hasGdid()) {
            PushLogUtil.i(TAG, "onReceiveRegid Not hasValidWeiboInfo ((gdid is empty))");
            return;
        }


        PushLogUtil.i(TAG, "find oldRequest, has valid weibo info.(gdid is not empty), ");
        //regid未变更
        if (oldRequest.isRegistered() && oldRequest.getRegid().equals(newRegid)
                && ((oldRequest.getExtraId() == null && TextUtils.isEmpty(extraid))
                || (oldRequest.getExtraId() != null && oldRequest.getExtraId().equals(extraid)))) {
            PushLogUtil.i(TAG, "onReceiveRegid Not changed");
            boolean forceBind = shouldForceBind(context);
            PushLogUtil.i(TAG, "onReceiveRegid forceBind:" + forceBind);
            Bundle bundle1 = new Bundle();
            bundle1.putString("recvType", "regid");
            bundle1.putString("forceBind", String.valueOf(forceBind));
            EventTracker.track(context, "ForceBindSysPush", bundle1);
            // Unchanged ids reach the server only when the daily forced rebind is due.
            if (!forceBind) {
                return;
            }
        }

        PushLogUtil.i(TAG, "find bind changed, regid and bid is empty ,try start bind.");
        // Changed or forced: the loaded request is overwritten with the new ids and posted as a
        // bind. It is persisted again only if the server accepts it.
        oldRequest.setBind(true);
        oldRequest.setBid(bid);
        oldRequest.setRegid(newRegid);
        oldRequest.setExtraId(extraid);
        startBindTask(context, oldRequest);
    }

    /**
     * Mirrors onReceiveRegid for the account-side gdid, with the same early returns and the same
     * daily forced rebind.
     */
    public void onReceiveGdid(Context context, String newGdid) {

        PushLogUtil.i(TAG, "onReceiveGdid newGdid:" + newGdid);
        Bundle bundle = new Bundle();
        bundle.putString("newGdid", newGdid);
        EventTracker.track(context, "ReceiveGdid", bundle);

        if (channel == null) {
            PushLogUtil.d(TAG, "onReceiveGdid mSysChannel is null");
            return;
        }

        //接收新的gdid
        if (TextUtils.isEmpty(newGdid)) {
            return;
        }

        // No saved request yet: store one carrying only the gdid, and post nothing until a regid
        // arrives.
        BindExtraRequest oldRequest = SCSPHelper.getOldRequest(context);
        if (oldRequest == null) {
            PushLogUtil.i(TAG, "find invalid oldRequest, try first bind gdid.");
            BindExtraRequest request = BindExtraRequest.createBindByGdid(newGdid);
            SCSPHelper.saveBindRequest(context, request);  //regid不启动绑定，等有regid后会再请求绑定
            return;
        }

        // A saved request that is not registered gets no bind, and the new gdid is not stored in
        // it.
        if (!oldRequest.isRegistered()) {
            PushLogUtil.i(TAG, "onReceiveGdid Not hasValidExtraInfo");
            return;
        }

        // A gdid equal to the saved one does nothing unless the forced rebind is due. Any other
        // gdid, or a saved request without a gdid, falls through to a bind.
        if (oldRequest.hasGdid() && oldRequest.getGdid().equals(newGdid)) {
            PushLogUtil.i(TAG, "onReceiveGdid Not changed");
            boolean forceBind = shouldForceBind(context);
            PushLogUtil.i(TAG, "onReceiveGdid forceBind:" + forceBind);
            Bundle bundle1 = new Bundle();
            bundle1.putString("recvType", "gdid");
            bundle1.putString("forceBind", String.valueOf(forceBind));
            EventTracker.track(context, "ForceBindSysPush", bundle1);
            if (!forceBind) {
                return;
            }
        }

        PushLogUtil.i(TAG, "old gdid is empty ,try start bind.");
        oldRequest.setGdid(newGdid);
        oldRequest.setBind(true);
        startBindTask(context, oldRequest);
    }

    /**
     * Throwables from creating or starting the task are logged, not rethrown.
     */
    private void startBindTask(Context context, BindExtraRequest request) {
        try {
            if (request == null) {
                return;
            }
            // A request that arrives while a task runs is dropped, not queued. Its ids are picked
            // up only by a later call.
            if (BindPushTask.bindRunning) {
                PushLogUtil.i(TAG, "BindPushTask has started, return ");
                return;
            }
            BindPushTask task = new BindPushTask();
            task.setParams(context, request);
            PushLogUtil.i(TAG, "start BindPushTask");
            task.execute();
        } catch (Throwable e) {
            PushLogUtil.e(TAG, "bind error:", e);
        }
    }

    /**
     * Posts one bind or unbind request off the main thread and reports a result code. The codes
     * are 0 success, 1 exception, 2 null request, 3 a bind missing its regid or gdid, and 4 a
     * refused reply.
     */
    static class BindPushTask extends AsyncTask<Void, Integer, Integer> {
        private static final int RESULT_SUCCESS = 0;
        private static final int RESULT_EXCEPTION = 1;
        private static final int RESULT_INVALID_REQUEST = 2;
        private static final int RESULT_INVALID_ID = 3;
        private static final int RESULT_FAILED = 4;

        /**
         * Set at the start of doInBackground and cleared in onPostExecute. startBindTask reads it
         * to avoid starting a second task.
         */
        public static boolean bindRunning;

        private BindExtraRequest bindRequest;
        private Context context;

        private BindPushTask() {
        }

        public void setParams(Context context, BindExtraRequest request) {
            this.context = context;
            this.bindRequest = request;
        }

        /**
         * Runs on the main thread after the background work. Only a success passes the request's
         * bind flag and ids on; any other code reports a failed, empty result.
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            bindRunning = false;
            PushLogUtil.d("BindPushTask onPostExecute result=" + result);
            Bundle bundle = new Bundle();
            bundle.putString("code", String.valueOf(result));
            EventTracker.track(context, "BindSysPushResult", bundle);
            if (result == RESULT_SUCCESS) {
                notifyBindResult(context, result, bindRequest.isBind(), bindRequest.getGdid(), bindRequest.getRegid());
            } else {
                notifyBindResult(context, result, false, "", "");
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            bindRunning = true;
            Bundle bundle = new Bundle();
            bundle.putString("regid", bindRequest.getRegid());
            bundle.putString("gdid", bindRequest.getGdid());
            EventTracker.track(context, "BindSysPush", bundle);
            if (bindRequest == null) {
                PushLogUtil.e(TAG, "Invalid mBindExtraRequest");
                return RESULT_INVALID_REQUEST;
            }

            // Only binds need both ids, so an unbind built from a bid alone passes these checks.
            if (bindRequest.isBind() && TextUtils.isEmpty(bindRequest.getRegid())) {
                PushLogUtil.e(TAG, "bind but invalid regid");
                return RESULT_INVALID_ID;
            }

            if (bindRequest.isBind() && TextUtils.isEmpty(bindRequest.getGdid())) {
                PushLogUtil.e(TAG, "bind but invalid gdid");
                return RESULT_INVALID_ID;
            }

            try {
                boolean result = sendBindRequest(context);
                PushLogUtil.i(TAG, "BindPushTask result:" + result + " isBind:" + bindRequest.isBind());
                if (result) {
                    // On success, a bind is saved as JSON and becomes the old request for later
                    // comparisons, while an unbind clears it. A refused post leaves the saved
                    // request untouched.
                    if (bindRequest.isBind()) {
                        String jsonString = BindExtraRequest.toJson(bindRequest);
                        PushLogUtil.i(TAG, "bindRequest to save:" + jsonString);
                        SCSPHelper.setBindRequest(context, jsonString);
                    } else {
                        SCSPHelper.setBindRequest(context, "");
                    }
                    return RESULT_SUCCESS;
                }
                return RESULT_FAILED;
            } catch (Throwable e) {
                PushLogUtil.e(TAG, "BindPushTask catch exception:", e);
                // Exceptions, such as a non-numeric app id or an IO failure, are tracked and turn
                // into the exception code below.
                Bundle bundle1 = new Bundle();
                bundle1.putString("error", e.getMessage());
                EventTracker.track(context, "BindSysPushResult", bundle1);
            }

            return RESULT_EXCEPTION;
        }


        /**
         * Completes the request with the app id, a fallback gdid and device info, then posts it.
         * It reports success only when the reply's result field is true.
         */
        private boolean sendBindRequest(Context context) throws IOException {
            BindExtraParams bindParams = new BindExtraParams();
            bindRequest.setAppId(Integer.parseInt(UnifiedPushClient.getAppId()));
            // The checks in doInBackground already guarantee a bind has a gdid, so this fallback
            // only fills unbind requests.
            if (TextUtils.isEmpty(bindRequest.getGdid())) {
                bindRequest.setGdid(UnifiedPushClient.getGdid(context));
            }
            bindRequest.setUa(PushUtils.getDeviceInfo(context));
            bindParams.setRequest(bindRequest);

            String url = UPConstant.MAPI_SERVER_HOST + "/2/pushservices/bind";

            Bundle params = bindParams.buildParams(context);
            String result = PushHttpManager.post(url, params, context);

            // url and result are added after posting, so they go only to the tracked event, not to
            // the server.
            params.putString("url", url);
            params.putString("result", result);
            EventTracker.track(context, "Bind", params);


            PushLogUtil.i(TAG, "BindExtraPushResult:" + result);
            BindExtraResult extraResult = BindExtraResult.parseResult(result);
            if (!extraResult.isSuccess()) {
                PushLogUtil.e(TAG, "Invalid BindExtraPushResult");
                return false;
            }
            return true;
        }

        /**
         * Builds two copies of the result. One holds typed values and is sent to
         * UnifiedPushClient; the other holds every value as a string and is used only for
         * tracking.
         */
        private void notifyBindResult(Context context, int code, boolean isBind, String gdid, String regid) {
            Bundle bundle = new Bundle();
            bundle.putString("key_channel_name", "channel_mps");
            bundle.putInt("msg_type", 20002);
            bundle.putInt("key_mps_result_code", code);

            Bundle bundle1 = new Bundle();
            bundle1.putString("key_channel_name", "channel_mps");
            bundle1.putString("msg_type", "20002");
            bundle1.putString("key_mps_result_code", "" + code);
            EventTracker.track(context, "BindExtra", bundle1);

            // The bind flag and ids are added only on success, and the tracked copy never carries
            // them.
            if (code == RESULT_SUCCESS) {
                bundle.putBoolean("key_mps_result_is_bind", isBind);
                bundle.putString("key_mps_result_gdid", gdid);
                bundle.putString("key_mps_result_regid", regid);
            }
            UnifiedPushClient.sendUnifiedMsg(context, bundle);
        }

    }

}
