/*
 * Static getters for app and device details. setup stores the context and the extra-info callback
 * that the getters read, and WBDnsImpl.init calls it before anything else. getDeviceId,
 * getLocationInfo and getUid catch any exception, print its trace and return what they have,
 * starting from the empty string. getAppVersion catches only a missing package, and the model and
 * OS version come straight from Build.
 */
package com.sina.dns.httpdns.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.sina.dns.httpdns.WBDnsConfiguration;

public class WBDnsDeviceInfo {
    private static Context context;
    private static WBDnsConfiguration.ExtInfoObtainerCallback extInfoCallback;

    public static void setup(Context context, WBDnsConfiguration.ExtInfoObtainerCallback callback) {
        WBDnsDeviceInfo.context = context;
        WBDnsDeviceInfo.extInfoCallback = callback;
    }

    public static String getAppVersion() {
        String version = "";

        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }

        return version;
    }

    public static String getDeviceId() {
        String imei = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The device id is read only when READ_PHONE_STATE is granted; otherwise, or when it
            // comes back null, the result is the empty string.
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (imei == null) ? "" : imei;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLocationInfo() {
        String locationInfo = "";

        try {
            // A null callback throws inside the try, so the result stays empty; a value the
            // callback returns, null included, is passed back unchanged.
            locationInfo = extInfoCallback.onObtainLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return locationInfo;
    }

    public static String getUid() {
        String uid = "";

        try {
            // Same fallback as getLocationInfo: any exception, including a null callback, leaves
            // the empty string.
            uid = extInfoCallback.onObtainUid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }
}
