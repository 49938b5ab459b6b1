/*
 * Unbinds a logged-out user from this device's push gdid on a background thread with one post to
 * the switch endpoint, then reports the outcome on the main thread. The uid is sent only as uid2,
 * and a failed attempt is not retried. On success the stored bind relation, app uid and public
 * token in PushCenter are all set to empty strings. onPostExecute tracks the result code and
 * forwards it as message type 20003.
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

public class UnBindUserTask extends AsyncTask<Void, Void, Integer> {
    /**
     * Codes 0, 1, 3 and 4 mean the same as in SwitchUserTask. There is no uid check here, so code
     * 2 never occurs.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_GDID_EMPTY = 3;
    public static final int RESULT_TOKEN_EMPTY = 4;

    public static final String TAG = "UnBindUserTask";

    public String logoutUid;

    public Context context;

    public UnBindUserTask(Context context, String uid) {
        this.context = context.getApplicationContext();
        this.logoutUid = uid;
    }

    @Override
    public Integer doInBackground(Void... params) {
        // Stays RESULT_FAILED when the reply is not a success or when anything throws.
        int result = RESULT_FAILED;
        try {
            String gdid = PushCenter.getInstance(context).getRecvMpsGdid();
            String pubToken = PushCenter.getInstance(context).getPubToken();
            PushLogUtil.d("UnBindUserTask execute logoutUid=" + logoutUid + " gdid=" + gdid
                    + ", pubToken = " + (TextUtils.isEmpty(pubToken) ? pubToken : "***"));
            Bundle bundle = new Bundle();
            bundle.putString("logoutUid", logoutUid);
            bundle.putString("gdid", gdid);
            bundle.putString("pubToken", pubToken);
            EventTracker.track(context, "UnBindUser", bundle);

            // These early returns skip the post but still reach onPostExecute with their code.
            if (TextUtils.isEmpty(gdid)) {
                PushLogUtil.d(TAG, "gdid is empty");
                return RESULT_GDID_EMPTY;
            }

            if (TextUtils.isEmpty(pubToken)) {
                PushLogUtil.d(TAG, "pubToken is empty");
                return RESULT_TOKEN_EMPTY;
            }

            BindUserParam bindRequestParams = new BindUserParam();
            bindRequestParams.setAppId(UnifiedPushClient.getAppId());
            bindRequestParams.setGdid(gdid);
            // The logout uid goes into uid2 and uid1 is not set. The endpoint is the same one
            // SwitchUserTask posts to with uid1 set.
            bindRequestParams.setUid2(logoutUid);
            bindRequestParams.setUa(PushUtils.getDeviceInfo(context));
            bindRequestParams.setPubToken(pubToken);
            Bundle params2 = bindRequestParams.toBundle();
            String retStr = PushHttpManager.post(UPConstant.MAPI_SERVER_HOST + "/2/pushservices/switch", params2, context);
            PushLogUtil.d(TAG, "unBindUser result=" + retStr);
            if (isUnBindSucc(retStr)) {
                // Bind state is cleared only after the server confirms the unbind; a failed reply
                // leaves it as it was.
                PushCenter.getInstance(context).setBindRelation("");
                PushCenter.getInstance(context).setAppUid("");
                PushCenter.getInstance(context).setPubToken("");
                result = RESULT_OK;
                PushLogUtil.d("UnBindUserTask unbind succ");
            }
        } catch (Throwable e) {
            PushLogUtil.d("UnBindUserTask catch error:" + e.getMessage());

            Bundle bundle = new Bundle();
            bundle.putString("logoutUid", logoutUid);
            bundle.putString("error", e.getMessage());
            EventTracker.track(context, "UnBindUser", bundle);
        }
        return result;
    }

    /**
     * Succeeds only when the reply parses and its result is 1. A missing key or a reply that does
     * not parse gives false.
     */
    private boolean isUnBindSucc(String retStr) {
        try {
            JSONObject relJson = new JSONObject(retStr);
            int ret = relJson.getInt("result");
            // the server answers 1 on success
            if (ret == 1) {
                return true;
            }
        } catch (JSONException e) {
            PushLogUtil.e(TAG, "isUnBindSucc json err:" + e.getMessage());
        }
        return false;
    }

    @Override
    public void onPostExecute(Integer result) {
        super.onPostExecute(result);
        PushLogUtil.d(TAG + " onPostExecute result=" + result);

        Bundle bundle = new Bundle();
        bundle.putString("code", String.valueOf(result));
        EventTracker.track(context, "UnBindUserResult", bundle);

        // On RESULT_OK the logout uid is reported with the gdid read from PushCenter again; any
        // other code sends empty strings.
        if (result == RESULT_OK) {
            final String gdid = PushCenter.getInstance(context).getRecvMpsGdid();
            sendUnbindResult(result, logoutUid, gdid);
        } else {
            sendUnbindResult(result, "", "");
        }
    }

    private void sendUnbindResult(int code, String uid, String gdid) {
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_name", "channel_mps");
        bundle.putInt("msg_type", 20003);
        bundle.putInt("key_mps_result_code", code);
        bundle.putString("key_mps_result_uid", uid);
        bundle.putString("key_mps_result_gdid", gdid);
        UnifiedPushClient.sendUnifiedMsg(context, bundle);
    }
}
