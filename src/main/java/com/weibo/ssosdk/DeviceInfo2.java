/*
 * Collects device and connection details: the active network and its kind, the locale, the app
 * version, the subscriber ID and a user-agent string. Each reader catches its own exceptions and
 * returns null, an empty string or a fixed label instead of throwing. The network helpers all
 * start from getActiveNetworkInfo2. NetworkUtils builds its labels and cached state on
 * getNetworkType's NetworkType constants.
 */
package com.weibo.ssosdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;

import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public final class DeviceInfo2 {
    private static final String nullValue = null;
    private static ReflectUtils reflector;
    private static final String TAG = null;

    /**
     * Returns null both when no network is active and when the service lookup throws, so every
     * caller checks for null before reading it.
     */
    static NetworkInfo getActiveNetworkInfo2(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isHttpUrl(String urlString) {
        String url = urlString.toLowerCase();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return false;
        } else {
            try {
                new URI(urlString);
                return true;
            } catch (URISyntaxException e) {
                return false;
            }
        }
    }

    /**
     * Reads versionName of the calling app's own package. A null package info gives null, while a
     * thrown lookup gives an empty string.
     */
    private static String getVersion(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (pi == null) {
                return null;
            } else {
                return pi.versionName;
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the first entry of the locale list on API 24 and later, and the default locale before
     * that. Language and country are joined with a hyphen, e.g. "zh-CN"; a locale without a
     * country gives "zh-". Any exception yields an empty string.
     */
    public static String getLocale() {
        Locale locale = null;
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                LocaleList localeList = LocaleList.getDefault();
                locale = localeList.get(0);
            } else {
                locale = Locale.getDefault();
            }

            return locale.getLanguage() + '-' + locale.getCountry();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds a SystemProperties instance through its public no-argument constructor and calls get
     * on it. The two String arguments make invokeMethod look up get(String, String). Any failure,
     * such as a missing class or constructor, returns null.
     */
    private static String getPlatformVersion() {
        if (reflector == null) {
            reflector = new ReflectUtils();
        }

        try {
            Object[] noArgs = new Object[0];
            // 获取SystemProperties类的无参构造方法
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Constructor<?> systemPropertiesConstructor1 = systemProperties.getConstructor();
            systemPropertiesConstructor1.setAccessible(true);
            // 创建实例后通过反射调用 get 方法读取属性
            Object systemPropertiesConstructor2 = systemPropertiesConstructor1.newInstance(noArgs);

            Object[] args = new Object[]{"apps.setting.platformversion", ""};
            return (String) ReflectUtils.invokeMethod(systemPropertiesConstructor2, "get", args);
        } catch (Exception e) {
            return null;
        }
    }


    @SuppressLint({"MissingPermission"})
    public static String getSubscriberId2(Context context) {
        String subscribeID;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            subscribeID = telephonyManager.getSubscriberId();
            return subscribeID;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * An unavailable or absent network gives NONE. Type 0 (ConnectivityManager.TYPE_MOBILE) gives
     * MOBILE, and every other type is reported as WIFI.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        if (networkInfo != null && networkInfo.isAvailable()) {
            return networkInfo.getType() == 0 ? NetworkUtils.NetworkType.MOBILE : NetworkUtils.NetworkType.WIFI;
        } else {
            return NetworkUtils.NetworkType.NONE;
        }
    }

    private static String getNetworkTypeLabel(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        return networkInfo != null && networkInfo.isAvailable() ? networkInfo.getTypeName() : "unAvailable";
    }

    /**
     * Type 1 is ConnectivityManager.TYPE_WIFI; unlike getNetworkType, availability is not checked
     * here or in isMobile.
     */
    private static boolean isWifi(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        return networkInfo != null && networkInfo.getType() == 1;
    }

    public static boolean isMobile(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        return networkInfo != null && networkInfo.getType() == 0;
    }

    private static boolean isConnected(Context context) {
        return getNetworkType(context) != NetworkUtils.NetworkType.NONE;
    }


    /**
     * Joins manufacturer-model, a fixed token, the app version and the OS release with double
     * underscores. For example, version "1.2 beta" is written as 1.2_beta, and release 9 ends the
     * string as __android__android9.
     */
    public static String getUserAgent(Context context) {
        StringBuilder builder = new StringBuilder();
        String manufacturer = Build.MANUFACTURER;
        builder.append(manufacturer);
        builder.append("-");
        String model = Build.MODEL;
        builder.append(model);

        builder.append("__");
        builder.append("weibo");
        builder.append("__");

        // When getVersion returns null, replaceAll throws and the catch appends "unknown" instead;
        // an empty version appends nothing.
        try {
            String version = getVersion(context);
            builder.append(version.replaceAll("\\s+", "_"));
        } catch (Exception e) {
            builder.append("unknown");
        }

        builder.append("__android__android");
        String release = Build.VERSION.RELEASE;
        builder.append(release);
        return builder.toString();
    }


}
