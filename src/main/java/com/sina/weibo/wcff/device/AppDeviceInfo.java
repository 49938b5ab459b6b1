/*
 * Builds identity strings for the app and device. generateUA creates a user-agent from the build
 * fields, the scheme constant and the app version. getIValue picks a device identifier and
 * transforms it through the SecurityManager. getVersion and getVersionNameAndCode read the
 * installed package's version from PackageManager. generateUA depends on getVersion and writes
 * "unknown" in the version slot when that call throws.
 */
package com.sina.weibo.wcff.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.security.SecurityManager;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.SchemeConst;

public class AppDeviceInfo {


    /**
     * 取得一个http UA信息
     */
    public static String generateUA(Context cxt) {
        StringBuilder s = new StringBuilder();
        // The parts are joined by "__", so the result reads
        // manufacturer-model__scheme__version__android__android plus the release string, for
        // example "X-Y__s__1.2_beta__android__android10".
        s.append(Build.MANUFACTURER).append("-").append(Build.MODEL).append("__");
        s.append(SchemeConst.getANChaohuaScheme()).append("__");
        try {
            // Runs of whitespace become single underscores so the version stays one token. If the
            // version name is null, replaceAll throws a NullPointerException, which the catch
            // below also turns into "unknown".
            s.append(getVersion(cxt).replaceAll("\\s+", "_"));
        } catch (Exception e) {
            s.append("unknown");
        }
        s.append("__");
        s.append("android").append("__");
        s.append("android").append(Build.VERSION.RELEASE);
        return s.toString();
    }


    /**
     * Tries the IMEI first, then the Wi-Fi MAC, then a fixed fallback string, so the
     * SecurityManager always receives a non-empty input.
     */
    public static String getIValue(Context context) {
        String imei = DeviceInfo.getImei(context);
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceInfo.getWifiMac(context);
        }
        if (TextUtils.isEmpty(imei)) {
            imei = "000000000000000";
        }
        if(!TextUtils.isEmpty(imei)){
            SecurityManager securityManager = AppCore.getInstance().getAppManager(SecurityManager.class);
            // The transformed value replaces the raw identifier; the raw one is never returned.
            imei = securityManager.getIValue(imei);
        }
        // Gives "" rather than null when the SecurityManager returns nothing.
        return TextUtils.isEmpty(imei)?"":imei;
    }

    public static String getVersion(Context c)
            throws PackageManager.NameNotFoundException {
            PackageManager pm = c.getPackageManager();
            // Only versionName is used from the result, although signatures are requested.
            // NameNotFoundException goes to the caller.
            PackageInfo pi = pm.getPackageInfo(c.getPackageName(), PackageManager.GET_SIGNATURES);

            return pi == null ? null : pi.versionName;
    }

    /**
     * 获取当前App的版本名称和版本号
     * @param context  上下文
     * @return 数组长度为2的字符串数组，第一个为版本名称，第二个为版本号，若获取失败，数组中的对应元素为空
     */
    public static String[] getVersionNameAndCode(Context context) {
        String versions[] = new String[2];
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            // If the lookup throws, both array slots stay null and the error is only logged.
            info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            String name = info.versionName;
            int code = info.versionCode;
            versions[0] = name;
            versions[1] = String.valueOf(code);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
        }
        return versions;
    }

}
