/*
 * Maps the app's device-information names onto the inherited DeviceInfo2 methods, with a few calls
 * sent to NetworkUtil, AppUtils2 or ScreenUtils instead. Several names share one method: getIMEI
 * and getIE both return getDeviceId, getIMSI and getIS return getSubscriberId2, and getPName and
 * getSimOperatorInfo return getCarrierName. The OAID is the only value read here rather than
 * forwarded.
 */
package com.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.ResultReceiver;

/**
 * Device information under the names the app uses; DeviceInfo2 does the work, so everything
 * gated there stays empty until the privacy policy is accepted (setPrivacyAccepted).
 */
public class DeviceUtil extends DeviceInfo2 {

    public static void setPrivacyAccepted(boolean accepted) {
        // Call this with true before reading any gated value. The flag goes to setEnabled
        // unchanged, so false is passed on as well.
        setEnabled(accepted);
    }

    public static String getOsVersion() {
        return getOsRelease();
    }

    public static String getAPIVersion() {
        return getSdkVersion();
    }

    public static String getCpuAbi() {
        return getCpuAbis();
    }

    public static String getDisplay() {
        return getBuildDisplay();
    }

    public static String getFingerprint() {
        return getBuildFingerprint();
    }

    public static String getSerialNumber() {
        return getSerial();
    }

    public static String createRandomUUID() {
        return generateUuid();
    }

    public static String getIMEI(Context context) {
        return getDeviceId(context);
    }

    public static String getIE(Context context) {
        return getDeviceId(context);
    }

    public static String getIMSI(Context context) {
        return getSubscriberId2(context);
    }

    public static String getIS(Context context) {
        return getSubscriberId2(context);
    }

    public static String getAID(Context context) {
        return getAndroidId(context);
    }

    public static String getIA(Context context) {
        return getIpAddress(context);
    }

    public static String getLocalIpAddress() {
        // Unlike getIA, this takes no context and reads the address through NetworkUtil instead of
        // DeviceInfo2.
        return NetworkUtil.getLocalIpAddress();
    }

    /** Carrier of the SIM: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 unknown. */
    public static int getSKInfo(Context context) {
        return getCarrierType(context);
    }

    public static String getPName(Context context) {
        return getCarrierName(context);
    }

    public static String getSimOperatorInfo(Context context) {
        return getCarrierName(context);
    }

    public static int getConnectionType(Context context) {
        return NetworkUtil.getConnectionType(context);
    }

    public static String getVersionName(Context context) {
        // The class name is needed here: an unqualified call would resolve to this same static
        // method and recurse without end.
        return AppUtils2.getVersionName(context);
    }

    public static int getScreenWidth(Resources resources) {
        return ScreenUtils.getScreenWidthPx(resources);
    }

    public static void closeInputSoft(Activity activity, ResultReceiver receiver) {
        hideSoftInput(activity, receiver);
    }

    public static void showInputSoft(Activity activity, ResultReceiver receiver) {
        showSoftInput(activity, receiver);
    }

    /**
     * The OAID that the SSO SDK keeps for this device's maker (OaidStore, "<MAKER>-oaid"); "" while
     * it holds none or has not been set up.
     */
    public static String getOAID() {
        try {
            // The key is the upper-cased maker name plus "-oaid". A RuntimeException from the
            // store gives "", the same as a missing entry.
            return com.weibo.ssosdk.OaidStore.getInstance()
                    .getString(android.os.Build.MANUFACTURER.toUpperCase() + "-oaid", "");
        } catch (RuntimeException e) {
            return "";
        }
    }
}
