/*
 * Binds the logged-in user to this device's push gdid on a background thread by posting to the
 * switch endpoint, making at most three attempts, and then reports the outcome on the main thread.
 * Each attempt reads the gdid and public token from PushCenter again. The task stops at once if
 * the logged-in uid has changed or if either value is empty, and on success it stores the gdid and
 * uid pair as the bind relation. onPostExecute tracks the result code and forwards it as message
 * type 20001. The static isRunning flag is set when the work starts and cleared once the result is
 * posted.
 */
package com.sina.weibo.unifypushsdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.unifypushsdk.utils.PushLogUtil;
import com.sina.weibo.unifypushsdk.utils.UPConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchUserTask extends AsyncTask<Void, Void, Integer> {
    /**
     * Codes returned by doInBackground and forwarded as key_mps_result_code. RESULT_FAILED is also
     * the outcome when every attempt runs out.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_UID_MISMATCH = 2;
    public static final int RESULT_GDID_EMPTY = 3;
    public static final int RESULT_TOKEN_EMPTY = 4;
    public static final int RESULT_TOKEN_EXPIRED = 5;

    /**
     * errno value in the server reply that means the public token must be refreshed.
     */
    public static final int ERRNO_TOKEN_INVALID = -105;

    public static final String TAG = "SwitchUserTask";

    public static final int MAX_RETRY_COUNT = 3;

    public static final int RETRY_INTERVAL_MS = 3000;

    public String loginUid;

    public String extraId;

    public Context context;

    /**
     * Shared by all instances: true from the start of doInBackground until onPostExecute runs.
     */
    public static boolean isRunning = false;

    /**
     * Keeps the application context rather than the one passed in. With this constructor extraId
     * stays null, so the request's uid2 is null.
     */
    public SwitchUserTask(Context context, String loginUid) {
        this.context = context.getApplicationContext();
        this.loginUid = loginUid;
    }

    /**
     * True only when the reply parses and its errno is -105. A missing errno or a reply that does
     * not parse gives false.
     */
    private boolean isNeedRefreshToken(String retStr) {
        try {
            JSONObject relJson = new JSONObject(retStr);
            int errCode = relJson.getInt("errno");
            if (errCode == ERRNO_TOKEN_INVALID) {
                return true;
            }
        } catch (JSONException e) {
            PushLogUtil.e(TAG, "isNeedRefreshToken json err:" + e.getMessage());
        }
        return false;
    }

    public SwitchUserTask(Context context, String loginUid, String extraId) {
        this.context = context.getApplicationContext();
        this.loginUid = loginUid;
        this.extraId = extraId;
    }

    @Override
    public Integer doInBackground(Void... params) {
        isRunning = true;
        int resultCode = RESULT_FAILED;

        // retryCount is advanced only at the bottom of the loop, so every break skips the delay. A
        // reply that is neither a success nor -105, or a thrown error, falls through to another
        // attempt.
        for (int retryCount = 0; retryCount < MAX_RETRY_COUNT; ) {
            try {
                String gdid = PushCenter.getInstance(context).getRecvMpsGdid();
                String pubToken = PushCenter.getInstance(context).getPubToken();
                PushLogUtil.d("SwitchUserTask execute loginUid=" + loginUid + " gdid=" + gdid
                        + ", pubToken = " + (TextUtils.isEmpty(pubToken) ? pubToken : "***")
                        + " retryCount=" + retryCount);

                Bundle bundle = new Bundle();
                bundle.putString("loginUid", loginUid);
                bundle.putString("gdid", gdid);
                bundle.putString("pubToken", pubToken);
                EventTracker.track(context, "BindUser", bundle);

                PushLogUtil.d("SwitchUserTask execute getUid(mContext) =" + UnifiedPushClient.getUid(context));
                // The logged-in uid may change while the task waits between attempts. This check
                // and the two after it end the loop without retrying.
                if (!loginUid.equals(UnifiedPushClient.getUid(context))) {
                    resultCode = RESULT_UID_MISMATCH;
                    break;
                }
                if (TextUtils.isEmpty(gdid)) {
                    resultCode = RESULT_GDID_EMPTY;
                    break;
                }

                if (TextUtils.isEmpty(pubToken)) {
                    resultCode = RESULT_TOKEN_EMPTY;
                    break;
                }

                BindUserParam bindRequestParams = new BindUserParam();
                bindRequestParams.setAppId(UnifiedPushClient.getAppId());
                bindRequestParams.setGdid(gdid);
                bindRequestParams.setUid1(loginUid);
                bindRequestParams.setUid2(extraId);
                bindRequestParams.setUa(PushUtils.getDeviceInfo(context));
                bindRequestParams.setPubToken(pubToken);
                Bundle params2 = bindRequestParams.toBundle();
                String result = PushHttpManager.post(UPConstant.MAPI_SERVER_HOST + "/2/pushservices/switch", params2, context);
                PushLogUtil.d(TAG, "bindUser result=" + result);
                if (isBindSucc(result)) {
                    PushCenter.getInstance(context).setBindRelation(PushCenter.joinBindRelation(gdid, loginUid));
                    resultCode = RESULT_OK;
                    PushLogUtil.d("SwitchUserTask bind succ");
                    break;
                } else if (isNeedRefreshToken(result)) {
                    // The task asks PushCenter to refresh the token and then stops; it does not
                    // retry with the new token here.
                    PushCenter.getInstance(context).refreshPubToken(true);
                    PushLogUtil.i("Token failed, need refresh");
                    resultCode = RESULT_TOKEN_EXPIRED;
                    break;
                }
            } catch (Throwable e) {
                PushLogUtil.d("SwitchUserTask catch error:" + e.getMessage());
            }

            // retry after a delay that grows with each attempt
            retryCount++;
            try {
                Thread.sleep(getRetryDelay(retryCount));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return resultCode;
    }

    /**
     * The delay grows linearly with the retry count.
     */
    private long getRetryDelay(int retryCount) {
        // retryCount is 1 to 3 here, giving 3000, 6000 and 9000 ms, about 18 s of waiting in all
        // before RESULT_FAILED is returned.
        return retryCount * RETRY_INTERVAL_MS;
    }

    /**
     * Succeeds only when the reply parses and its result is 1. A missing key or a reply that does
     * not parse gives false.
     */
    private boolean isBindSucc(String retStr) {
        try {
            JSONObject relJson = new JSONObject(retStr);
            int ret = relJson.getInt("result");
            // the server answers 1 on success
            if (ret == 1) {
                return true;
            }
        } catch (JSONException e) {
            PushLogUtil.e(TAG, "isBindSucc json err:" + e.getMessage());
        }
        return false;
    }

    @Override
    public void onPostExecute(Integer result) {
        super.onPostExecute(result);
        isRunning = false;
        PushLogUtil.d(TAG + " onPostExecute result=" + result);

        Bundle bundle = new Bundle();
        bundle.putString("code", String.valueOf(result));
        bundle.putString("msg_type", "20001");
        EventTracker.track(context, "BindUserResult", bundle);

        if (result == RESULT_OK) {
            final String gdid = PushCenter.getInstance(context).getRecvMpsGdid();
            sendBindResult(result, loginUid, gdid);
        } else {
            sendBindResult(result, "", "");
        }
    }

    private void sendBindResult(int code, String uid, String gdid) {
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_name", "channel_mps");
        bundle.putInt("msg_type", 20001);
        bundle.putInt("key_mps_result_code", code);
        bundle.putString("key_mps_result_uid", uid);
        bundle.putString("key_mps_result_gdid", gdid);
        UnifiedPushClient.sendUnifiedMsg(context, bundle);
    }
}
