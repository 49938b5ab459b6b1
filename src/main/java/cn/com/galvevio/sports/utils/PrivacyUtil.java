/*
 * Stores the user's privacy choice in shared preferences as the app version name plus an accepted
 * or refused suffix, and pushes the accepted flag to the device, stats, push, share and networking
 * components. checkPrivacy shows the consent dialog when no choice is stored or when a refusal
 * came from another version, and the dialog buttons record the choice through setPrivacyStatus.
 * Every path through checkPrivacy that does not return early ends by calling the callback, if one
 * is given.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.dialog.PermissionTipDialog;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.push.PushHelper;
import cn.com.galvevio.sports.qqshare.QQShareHelper;
import cn.com.galvevio.sports.stat.SimaManager;

import com.base.util.DeviceUtil;
import com.base.util.SharedPreferencesUtil;
import com.lorlator.LorlaTor;
import com.umeng.UMeng;

/**
 * 隐私工具类
 */
public class PrivacyUtil {
    public enum STATUS {
        ACCEPT,
        REFUSED,
        RESET,
    }

    public interface PrivacyCallback{
        void onPrivacyResult(Context context);
    }

    private static PermissionTipDialog privacyDialog;

    public static boolean isPrivacyAccepted(Context context) {
        String value = SharedPreferencesUtil.getStringValue(context, "app_privacy_status_8");


        // Only the suffix is checked, so an acceptance recorded under any earlier version still
        // counts.
        boolean status = !TextUtils.isEmpty(value) &&
                value.endsWith("_privacy_accepted");

        // Passing a new Throwable makes the log include the calling stack trace.
        Log.e("SPORT_PRIVACY","isPrivacyAccept result："+status, new Throwable());

        return status;
    }


    public static void checkPrivacy(final Context context, PrivacyCallback callback) {
        // If a dialog is already on screen, this call returns without invoking the callback.
        if (privacyDialog != null && privacyDialog.isShowing()) {
            return;
        }
        // For example, with version "3.2", a stored "3.1_privacy_refused" shows the dialog again,
        // while "3.2_privacy_refused" or any accepted value skips it and calls the callback
        // directly.
        String value = SharedPreferencesUtil.getStringValue(context, "app_privacy_status_8");
        // 未设置过，或在其他版本中拒绝过时，弹出隐私弹窗
        if (TextUtils.isEmpty(value) || (!value.startsWith(DeviceInfoHelper.getInstance().getVersionName()) && value.endsWith("_privacy_refused"))) {
            privacyDialog = new PermissionTipDialog(context, new PermissionTipDialog.TipListener() {
                @Override
                public void onKnow() {
                    PrivacyUtil.setPrivacyStatus(context, STATUS.ACCEPT);
                    UMeng.init(context, AppUtils.getChannelCode(context));
                    SimaManager.getInstance().sendEvent("CL_privacy_agree", "custom", "CLICK", "", "", "examplesports");
                    if (callback != null){
                        callback.onPrivacyResult(context);
                    }
                    // Cleared so that a later checkPrivacy call is not blocked by the guard above.
                    privacyDialog = null;
                    ChannelConfigReporter.reportChannelConfig(SportsApp.getContext());
                }

                @Override
                public void onBack() {
                    PrivacyUtil.setPrivacyStatus(context, STATUS.REFUSED);
                    AccountUtils.logout();
                    SimaManager.getInstance().sendEventWithAttribute("SYS_Logout_Reason", "system", "", "", "", "examplesports", "reason", "refuse privacy");
                    SimaManager.getInstance().sendEvent("CL_privacy_refuse", "custom", "CLICK", "", "", "examplesports");
                    if (callback != null){
                        callback.onPrivacyResult(context);
                    }
                    privacyDialog = null;
                }
            });

            privacyDialog.show();
        } else {
            if (callback != null){
                callback.onPrivacyResult(context);
            }
        }
    }

    public static void setPrivacyStatus(Context context, STATUS status) {
        boolean targetVal = STATUS.ACCEPT == status;
        // The comparison happens before the preference is overwritten, because isPrivacyAccepted
        // reads the stored value; the components are updated only when the accepted flag actually
        // changes. RESET counts as not accepted.
        if (isPrivacyAccepted(context) != targetVal) {
            applyPrivacyAccepted(targetVal);
        }
        switch (status) {
            case ACCEPT:
                SharedPreferencesUtil.put(context, "app_privacy_status_8", DeviceInfoHelper.getInstance().getVersionName() + "_privacy_accepted");
                break;
            case REFUSED:
                SharedPreferencesUtil.put(context, "app_privacy_status_8", DeviceInfoHelper.getInstance().getVersionName() + "_privacy_refused");
                break;
            case RESET:
                SharedPreferencesUtil.put(context, "app_privacy_status_8", "");
                break;
        }
    }

    /**
     * 隐私状态适用
     */
    public static void applyPrivacyState(Context context){
        // Brings the components in line with the stored choice without changing it.
        applyPrivacyAccepted(isPrivacyAccepted(context));
    }

    private static void applyPrivacyAccepted(final boolean isAccepted) {
        DeviceUtil.setPrivacyAccepted(isAccepted);
        LorlaTor.setIsPrivacyAccepted(isAccepted);
        SimaManager.getInstance().setPrivacyAgreed(isAccepted);
        PushHelper.setWeiboUserAgree(isAccepted);
        QQShareHelper.setPermissionGranted(isAccepted);
    }

    public static boolean isAgreed(Context context) {
        return isPrivacyAccepted(context);
    }
}
