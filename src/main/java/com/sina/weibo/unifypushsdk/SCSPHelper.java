/*
 * Static helpers over a private preference store named syschannel that keeps an integer bind
 * option and a bind request serialized as JSON. saveBindRequest serializes through
 * BindExtraRequest.toJson, and getOldRequest parses the string back with fromJson; both log the
 * string and send a tracking event through EventTracker.
 */
package com.sina.weibo.unifypushsdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

public class SCSPHelper {

    private static final String TAG = "SCSPHelper";

    private static final String BIND_REQUEST_KEY = "key_push_bind_request";
    private static final String BIND_OPTION_KEY = "key_push_bind_option";

    public static PushPreferences getPrefs(Context ctx) {
        return PushPreferences.getInstance(ctx, "syschannel", ctx.MODE_PRIVATE);
    }

    //获取绑定选项
    public static int getBindOption(Context ctx) {
        // Returns 0 when no option has been saved.
        return getPrefs(ctx).getInt(BIND_OPTION_KEY, 0);
    }

    public static String getBindRequest(Context ctx) {
        return getPrefs(ctx).getString(BIND_REQUEST_KEY, "");
    }

    /**
     * The tracking event is sent even when nothing is stored; an empty string then yields null
     * without calling the parser.
     */
    public static BindExtraRequest getOldRequest(Context ctx){
        String oldRequestString = getBindRequest(ctx);
        //event report
        PushLogUtil.i(TAG, "getOldRequest oldRequestString:" + oldRequestString);
        Bundle argsGetOldRequest = new Bundle();
        argsGetOldRequest.putString("oldRequestString" , oldRequestString);
        EventTracker.track(ctx, "GetOldRequest" , argsGetOldRequest);


        if(TextUtils.isEmpty(oldRequestString)){ return null; }
        return BindExtraRequest.fromJson(oldRequestString);
    }



    public static void setBindOption(Context ctx, int bindOption) {
        getPrefs(ctx).putInt2(BIND_OPTION_KEY, bindOption);
    }

    public static void setBindRequest(Context ctx, String value) {
        getPrefs(ctx).putString2( BIND_REQUEST_KEY, value);
    }

    public static void saveBindRequest(Context ctx, BindExtraRequest request) {
        String result = BindExtraRequest.toJson(request);
        //event report
        PushLogUtil.i(TAG, "saveBindRequest result:" + result);
        Bundle argsScvNewRequest = new Bundle();
        argsScvNewRequest.putString("newRequestString" , result);
        EventTracker.track(ctx, "SaveNewRequest" , argsScvNewRequest);
        // An empty serialization leaves the previously stored request in place instead of clearing
        // it.
        if(!TextUtils.isEmpty(result)){
            setBindRequest(ctx,result);
        }
    }

}
