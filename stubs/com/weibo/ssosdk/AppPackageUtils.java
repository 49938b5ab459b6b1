// Stand-in for the Weibo SSO SDK (not served by any registry).
package com.weibo.ssosdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * This app's package facts, and the device ids the SDK keeps (per vendor) in "sso_oaid_save".
 */
public class AppPackageUtils {
    private static final String PREFS = "sso_oaid_save";

    private static PackageInfo getPackageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static long getInstallTime(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info == null ? 0 : info.firstInstallTime;
    }

    public static long getUpdateTime(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info == null ? 0 : info.lastUpdateTime;
    }

    public static String getInstallPath(Context context) {
        return context.getApplicationInfo().sourceDir;
    }

    /**
     * MD5 of the first signing certificate, as hex; "" when there is none.
     */
    @SuppressWarnings("deprecation")
    public static String getAppSign(Context context) {
        PackageInfo info = getPackageInfo(context, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        try {
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void save(Context context, String vendor, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(vendor + "_" + key, value).apply();
    }

    public static void saveValue(Context context, String vendor, String key, String value) {
        save(context, vendor, key, value);
    }
}
