/*
 * Turns the connection state from DeviceInfo2 into labels such as "wifi", "4g" or "N/A", and reads
 * the Wi-Fi SSID and BSSID, the SIM operator and SIM serial. Some helpers query DeviceInfo2 on
 * every call, while others go through getCachedNetworkType, which stores the first reading in
 * networkType and sets initialized. Nothing in this class clears that flag, so cached answers keep
 * the first reading for the life of the process. The user agent is kept the same way in userAgent.
 * Lookups that throw return an empty string, "unknown" or null.
 */
package com.weibo.ssosdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

public final class NetworkUtils {
    public static final String TAG = "NetUtils";
    public static final String NOT_AVAILABLE = "N/A";
    public static final String UNKNOWN = "unknown";
    public static final String WIFI = "wifi";
    public static final String MOBILE = "mobile";
    public static final String NET_2G = "2g";
    public static final String NET_3G = "3g";
    public static final String NET_4G = "4g";
    /**
     * Guards filling networkType. initialized is checked before the lock is taken, so once it is
     * set, reads skip locking.
     */
    private static final Object networkTypeLock = new Object();
    /**
     * Starts at 1, which equals NetworkType.NONE, until setNetworkType stores a real reading.
     */
    private static int networkType = 1;
    private static boolean initialized;
    private static final Object userAgentLock = new Object();
    private static String userAgent;

    /**
     * Reads the state live. Suppose a mobile link's radio type is not listed in
     * getMobileGeneration, e.g. NETWORK_TYPE_NR. It comes back "unknown" and is reported as
     * "mobile", so this method never returns "unknown".
     */
    public static String getNetworkTypeName(Context context) {
        int networkType = DeviceInfo2.getNetworkType(context);
        String type;
        if (networkType == NetworkUtils.NetworkType.NONE) {
            type = "N/A";
        } else if (networkType == NetworkUtils.NetworkType.WIFI) {
            type = "wifi";
        } else if (networkType == NetworkUtils.NetworkType.MOBILE) {
            type = getMobileGeneration(context);
        } else {
            type = "unknown";
        }

        if ("unknown".equals(type)) {
            type = "mobile";
        }
        return type;
    }

    /**
     * Same mapping as getNetworkTypeName, but the kind of link comes from the cached reading,
     * while the mobile generation is still read live.
     */
    private static String getCachedNetworkTypeName(Context context) {
        int networkType = getCachedNetworkType(context);
        String type;
        if (networkType == NetworkUtils.NetworkType.NONE) {
            type = "N/A";
        } else if (networkType == NetworkUtils.NetworkType.WIFI) {
            type = "wifi";
        } else if (networkType == NetworkUtils.NetworkType.MOBILE) {
            type = getMobileGeneration(context);
        } else {
            type = "unknown";
        }

        if ("unknown".equals(type)) {
            type = "mobile";
        }
        return type;
    }

    /**
     * Like getNetworkTypeName, but keeps "unknown" rather than turning it into "mobile";
     * describeCachedNetwork does the same from the cached kind.
     */
    private static String describeNetwork(Context context) {
        int networkType = DeviceInfo2.getNetworkType(context);
        if (networkType == NetworkUtils.NetworkType.NONE) {
            return "N/A";
        } else {
            return networkType == NetworkUtils.NetworkType.WIFI ? "wifi" : (networkType == NetworkUtils.NetworkType.MOBILE ? getMobileGeneration(context) : "unknown");
        }
    }

    private static String describeCachedNetwork(Context context) {
        int networkType = getCachedNetworkType(context);
        if (networkType == NetworkUtils.NetworkType.NONE) {
            return "N/A";
        } else {
            return networkType == NetworkUtils.NetworkType.WIFI ? "wifi" : (networkType == NetworkUtils.NetworkType.MOBILE ? getMobileGeneration(context) : "unknown");
        }
    }


    /**
     * Int constants returned by DeviceInfo2.getNetworkType; NONE equals the starting value of
     * networkType.
     */
    public static final class NetworkType {
        public static final int NONE = 1;
        public static final int MOBILE = 2;
        public static final int WIFI = 3;

        private static final int[] VALUES = {NONE, MOBILE, WIFI};

        private NetworkType() {
        }

        /**
         * Returns a copy, so changes by a caller do not reach VALUES.
         */
        private static int[] cloneValues() {
            return VALUES.clone();
        }
    }

    /**
     * Buckets the radio type into 2g, 3g or 4g. Any unlisted type, or an exception while reaching
     * the service, yields "unknown".
     */
    private static String getMobileGeneration(Context context) {
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:                // 07 | 2G: 1xRTT
                case TelephonyManager.NETWORK_TYPE_CDMA:                 // 04 | 2G: CDMA
                case TelephonyManager.NETWORK_TYPE_EDGE:                 // 02 | 2G: EDGE
                case TelephonyManager.NETWORK_TYPE_GPRS:                 // 01 | 2G: GPRS
                case TelephonyManager.NETWORK_TYPE_IDEN:                 // 11 | 2G: iDEN
                    return NET_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:                 // 03 | 3G: UMTS
                case TelephonyManager.NETWORK_TYPE_EVDO_0:               // 05 | 3G: EVDO revision 0
                case TelephonyManager.NETWORK_TYPE_EVDO_A:               // 06 | 3G: EVDO revision A
                case TelephonyManager.NETWORK_TYPE_HSDPA:                // 08 | 3G: HSDPA
                case TelephonyManager.NETWORK_TYPE_HSUPA:                // 09 | 3G: HSUPA
                case TelephonyManager.NETWORK_TYPE_HSPA:                 // 10 | 3G: HSPA
                case TelephonyManager.NETWORK_TYPE_EVDO_B:               // 12 | 3G: EVDO revision B
                case TelephonyManager.NETWORK_TYPE_EHRPD:                // 14 | 3G: eHRPD
                case TelephonyManager.NETWORK_TYPE_HSPAP:                // 15 | 3G: HSPA+
                    return NET_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:                  // 13 | 4G: LTE
                    return NET_4G;
                default:
                    return "unknown";
            }
        } catch (Exception exception) {
            return "unknown";
        }
    }

    /**
     * Returns null when there is no network, because only WIFI and MOBILE get labels here.
     */
    private static String getSimpleNetworkType(Context context) {
        int networkType = getNetworkType2(context);
        return networkType == NetworkUtils.NetworkType.WIFI ? "wifi" : (networkType == NetworkUtils.NetworkType.MOBILE ? "mobile" : null);
    }

    /**
     * Fills the cache without taking networkTypeLock, then compares the cached value. A NONE
     * reading gives "unknown".
     */
    private static String getNetworkTypeFromCache(Context context) {
        if (!initialized) {
            setNetworkType(getNetworkType2(context));
        }
        return networkType == NetworkUtils.NetworkType.WIFI ? "wifi" : (getCachedNetworkType(context) == NetworkUtils.NetworkType.MOBILE ? "mobile" : "unknown");
    }

    /**
     * Gets the Wi-Fi service through the application context and returns getBSSID's result as is.
     * It returns an empty string when there is no connection info or a call throws.
     */
    public static String getBssid(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getBSSID();
            }
        } catch (Exception e) {
        }
        return "";

    }

    /**
     * Takes the extra info of a connected active network and removes the surrounding quotes. A
     * null active network throws inside the try and gives an empty string.
     */
    private static String getExtraInfo(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo.isConnected()) {
                String ssid = networkInfo.getExtraInfo();
                return stripQuotes(ssid);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * From API 19 the quotes around the SSID are removed; below that the raw value is returned
     * with its quotes.
     */
    private static String getSsid(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (Build.VERSION.SDK_INT < 19) {
                return wifiInfo.getSSID();
            } else {
                return stripQuotes(wifiInfo.getSSID());
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * 华为 Android9.0 根据已配置网络的SSID获取wifi名称
     */
    private static String getConfiguredSsid(Context context) {
        // Finds the configured network whose networkId equals the current connection's and returns
        // its SSID without quotes. No match, or any exception during the lookup, gives an empty
        // string.
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            wifiInfo.getSSID();
            int netId = wifiInfo.getNetworkId();
            List<WifiConfiguration> wifiConfiguration = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration config : wifiConfiguration) {
                if (config.networkId == netId) {
                    return stripQuotes(config.SSID);
                }
            }
            return "";
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Picks the SSID source by platform level. API 27 reads the active network's extra info; API
     * 28 with the listed manufacturer, compared in upper case, reads configured networks; every
     * other case reads WifiInfo directly.
     */
    public static String getWifiSsid(Context context) {
        String ssid;
        if (Build.VERSION.SDK_INT == 27) {
            ssid = getExtraInfo(context);
        } else if (Build.VERSION.SDK_INT == 28 && "HUAWEI".equals(Build.MANUFACTURER.toUpperCase())) {
            ssid = getConfiguredSsid(context);
        } else {
            ssid = getSsid(context);
        }
        return ssid;
    }

    /**
     * Every caller reaches this only while initialized is false, so the stored value is an early
     * reading and is never refreshed afterwards.
     */
    private static void setNetworkType(int networkType) {
        NetworkUtils.networkType = networkType;
        initialized = true;
    }

    // 去掉首尾的双引号
    private static String stripQuotes(String string) {
        // Removes at most one quote from each end, so a quoted Home becomes Home. A lone quote
        // becomes an empty string: after the first cut its length is 0, so the second check is
        // skipped. Null or empty input gives an empty string.
        if (TextUtils.isEmpty(string)) {
            return "";
        } else {
            int length = string.length();
            if (length > 0 && string.charAt(0) == '"') {
                string = string.substring(1);
                --length;
            }

            if (length > 0 && string.charAt(length - 1) == '"') {
                string = string.substring(0, length - 1);
            }
            return string;
        }
    }


    public static String getLocale() {
        return DeviceInfo2.getLocale();
    }

    /**
     * Returns the SIM operator code, or an empty string if the call throws.
     */
    public static String getSimOperator2(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String telOperator = telephonyManager.getSimOperator();
            return telOperator;
        } catch (Exception e) {
            return "";
        }
    }

    private static String getSubscriberId(Context context) {
        return DeviceInfo2.getSubscriberId2(context);
    }

    /**
     * Returns the SIM serial number, or an empty string if the call throws.
     */
    @SuppressLint("MissingPermission")
    private static String getSimSerialNumber2(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simSerialNumber = telephonyManager.getSimSerialNumber();
            return simSerialNumber;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A thread that sees initialized as false takes the lock and stores a fresh reading. Once the
     * flag is set, the field is returned without querying the network.
     */
    private static int getCachedNetworkType(Context context) {
        if (!initialized) {
            synchronized (networkTypeLock) {
                setNetworkType(getNetworkType2(context));
            }
        }
        return networkType;
    }

    private static int getNetworkType2(Context context) {
        return DeviceInfo2.getNetworkType(context);
    }

    private static String getNetworkTypeLabel(Context context) {
        NetworkInfo networkInfo = DeviceInfo2.getActiveNetworkInfo2(context);
        return networkInfo != null && networkInfo.isAvailable() ? networkInfo.getTypeName() : "unAvailable";
    }

    /**
     * Reads the cached kind and fills it without the lock on first use.
     */
    private static boolean isWifi(Context context) {
        if (!initialized) {
            setNetworkType(getNetworkType2(context));
        }

        return NetworkUtils.NetworkType.WIFI == networkType;
    }

    private static boolean isMobile(Context context) {
        return getCachedNetworkType(context) == NetworkUtils.NetworkType.MOBILE;
    }

    /**
     * Live check on raw type 1 without an availability check, the same test as DeviceInfo2.isWifi.
     */
    private static boolean isWifiNetwork(Context context) {
        NetworkInfo networkInfo = DeviceInfo2.getActiveNetworkInfo2(context);
        return networkInfo != null && networkInfo.getType() == 1;
    }

    private static boolean isMobileNetwork(Context context) {
        return DeviceInfo2.isMobile(context);
    }

    /**
     * True only when the active link has type 0 and the radio type is LTE.
     */
    private static boolean is4gNetwork(Context context) {
        return DeviceInfo2.isMobile(context) && TextUtils.equals(getMobileGeneration(context), "4g");
    }

    /**
     * Uses the cached reading, so the answer does not follow later connection changes;
     * isNetworkConnected below asks live instead.
     */
    private static boolean isConnected(Context context) {
        return getCachedNetworkType(context) != NetworkUtils.NetworkType.NONE;
    }

    private static boolean isNetworkConnected(Context context) {
        return DeviceInfo2.getNetworkType(context) != NetworkUtils.NetworkType.NONE;
    }

    @SuppressLint({"NewApi"})
    private static String getUserAgent(Context context) {
        // Returns the stored string once it is built. A first call builds it from DeviceInfo2
        // under userAgentLock.
        if (userAgent != null) {
            return userAgent;
        } else {
            synchronized (userAgentLock) {
                userAgent = DeviceInfo2.getUserAgent(context);
            }

            return userAgent;
        }
    }
}
