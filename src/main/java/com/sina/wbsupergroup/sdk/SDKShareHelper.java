/*
 * Sends a cancel response back to the third-party app that made an SDK request, then clears
 * composer temp files. sendSdkCancleResponse strips payload keys from the request bundle, reads
 * the caller's package from it and starts that app's request activity with an error code. It
 * finally queues ComposerDeleteResTask through deleteShareRes.
 */
package com.sina.wbsupergroup.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.utils.Utils;

public class SDKShareHelper {
    
    public static final String WEIBO_TAGET_ACTIVITY = "WEIBO_TAGET_ACTIVITY";
    
    public static void clearThirdAppObjectBundle(Bundle bundle){
        // Mutates the caller's bundle in place, dropping the three message payload keys.
        bundle.remove("_weibo_message_text");
        bundle.remove("_weibo_message_image");
        bundle.remove("_weibo_message_media");
    }
    
    /**
     * <p>
     * 发送取消响应
     * </p>
     * 
     * @param activity
     * @param bundle
     *            第三方应用请求参数
     */
    public static void sendSdkCancleResponse(Activity activity, Bundle bundle) {

        if (bundle == null) {
            return;
        }
        clearThirdAppObjectBundle(bundle);
        bundle.remove(WEIBO_TAGET_ACTIVITY);
        String thirdAppPackage = null;
        if (bundle != null) {
            thirdAppPackage = SdkUtils.getPackageName(bundle);
        }
        // With no caller package there is no app to answer, so the method returns before starting
        // an activity or deleting temp files.
        if (TextUtils.isEmpty(thirdAppPackage)) {
            return;
        }
        Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY");
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setPackage(SdkUtils.getPackageName(bundle));
        String pkgName = activity.getPackageName();
        intent.putExtra("_weibo_appPackage", pkgName);
        intent.putExtra("_weibo_resp_errcode", 1);
        intent.putExtra("_weibo_resp_errstr", "send cancel!!!");

        int startActivityForResultId = 765;
        try {
            // If the caller app has no matching activity the exception is swallowed and cleanup
            // still runs.
            activity.startActivityForResult(intent, startActivityForResultId);
        } catch (ActivityNotFoundException e) {
        }

        deleteShareRes();
    }
    
    
    public static void deleteShareRes(){
        ComposerDeleteResTask deteResTask = new ComposerDeleteResTask(Utils.getContext());
        ConcurrentManager.getInsance().execute(deteResTask);
    }
    
    
}
