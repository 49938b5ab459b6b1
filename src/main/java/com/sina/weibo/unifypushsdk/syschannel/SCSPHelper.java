/*
 * Wraps a private preferences store named "syschannel" that keeps the last bind request as a JSON
 * string, along with an integer bind option. SysChannelCenter reads the stored request through
 * getOldRequest to compare incoming ids. It writes the request back through saveBindRequest or
 * saveBindRequestToSP, and an empty string stands for no stored request. Reads and saves of the
 * request are also reported to EventTracker.
 */
package com.sina.weibo.unifypushsdk.syschannel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.unifypushsdk.BindExtraRequest;
import com.sina.weibo.unifypushsdk.EventTracker;
import com.sina.weibo.unifypushsdk.PushPreferences;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

public class SCSPHelper {
    public static final String TAG = "SCSPHelper";
    public static final String KEY_PUSH_BIND_OPTION = "key_push_bind_option";
    public static final String KEY_PUSH_BIND_REQUEST = "key_push_bind_request";

    public static int getBindOption(Context context) {
        // Returns 0 when no option has ever been saved.
        return getSPManager(context).getInt(KEY_PUSH_BIND_OPTION, 0);
    }

    /**
     * @param context
     * @return BindExtraRequest null if fail/not found
     */
    public static BindExtraRequest getOldRequest(Context context) {
        // Returns "" when nothing is stored, so a missing entry and a cleared entry look the same.
        String oldRequestString = getBindRequestFromSP(context);
        PushLogUtil.i(TAG, "getOldRequest oldRequestString:" + oldRequestString);
        Bundle bundle = new Bundle();
        bundle.putString("oldRequestString", oldRequestString);
        // The read is reported before the empty check, so an empty result is tracked too.
        EventTracker.track(context, "GetOldRequest", bundle);
        if (TextUtils.isEmpty(oldRequestString)) {
            return null;
        }

        return BindExtraRequest.fromJson(oldRequestString);
    }

    /**
     * 保存上次的绑定信息，供解绑/再次绑定做比较使用
     */
    public static void saveBindRequest(Context context, BindExtraRequest current) {
        // If serialization yields an empty string, nothing is written and any earlier stored
        // request stays in place.
        String result = BindExtraRequest.toJson(current);
        PushLogUtil.i(TAG, "saveBindRequest result:" + result);

        Bundle bundle = new Bundle();
        bundle.putString("newRequestString", result);
        EventTracker.track(context, "SaveNewRequest", bundle);
        if (!TextUtils.isEmpty(result)) {
            saveBindRequestToSP(context, result);
        }
    }

    public static void saveBindRequestToSP(Context context, String request) {
        // Callers clear the stored request by writing "" here, because readers treat an empty
        // value as absent.
        getSPManager(context).putString2(KEY_PUSH_BIND_REQUEST, request);
    }

    public static String getBindRequestFromSP(Context context) {
        return getSPManager(context).getString(KEY_PUSH_BIND_REQUEST, "");
    }

    public static void saveBindOption(Context context, int bindOption) {
        getSPManager(context).putInt2(KEY_PUSH_BIND_OPTION, bindOption);
    }

    public static PushPreferences getSPManager(Context context) {
        // Every helper call fetches the store again with the same name and private mode.
        return PushPreferences.getInstance(context, "syschannel", Context.MODE_PRIVATE);
    }
}
