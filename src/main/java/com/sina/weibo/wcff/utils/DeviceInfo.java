/*
 * Static helpers that report device, OS, screen, network and telephony facts, several of them
 * cached in static fields after the first read. Screen values come from one DisplayMetrics taken
 * from the application context, and the density, bitmap-scale and dp/px helpers build on it. IMSI,
 * IMEI and Wi-Fi MAC each have their own lock and cache; the IMEI and MAC reads go through
 * DeviceInfoBridge. Small persisted values, the keyboard height and the last upload time, go
 * through SharePrefManager.
 */
package com.sina.weibo.wcff.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory.Options;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.DeviceInfoBridge;

import java.util.HashMap;
import java.util.regex.Pattern;

public class DeviceInfo {

    /**
     * Maps network states to the label that getPlatformValue() appends; the static block fills it.
     */
    private static HashMap<NetUtils.NetworkState, String> mActiveNetWorkInfo = new HashMap<NetUtils.NetworkState, String>();
    /**
     * Holds the versionName string read in getVersionCode().
     */
    private static String currentVersionCode;
    private static final Pattern IPV4_PATTERN = Pattern
            .compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");

    /**
     * Joins fields with underscores, giving a string of the form
     * Android_<release>_<model>_<literal>_<version>_WIFI. A network state missing from the map is
     * appended as the text null.
     */
    public static String getPlatformValue(Context context) {

        String OSVersion = getOSVersion();
        String deviceName = android.os.Build.MODEL;
        String versionCode = getVersionCode(context);
        NetUtils.NetworkState netState = NetUtils.getNetworkState(context);
        String activeNet = mActiveNetWorkInfo.get(netState);

        StringBuilder sb = new StringBuilder();
        sb.append("Android");
        sb.append("_");
        sb.append(OSVersion);
        sb.append("_");
        sb.append(deviceName);
        sb.append("_");
        sb.append("Weibo");
        sb.append("_");
        sb.append(versionCode);
        sb.append("_");
        sb.append(activeNet);

        return sb.toString();
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }

    /**
     * Returns the IMEI from getImei(), not a separate identifier.
     */
    public static String getAndroidId(Context context) {
        return getImei(context);
    }

    /**
     * Reuses only a non-empty value. After a failed lookup caches the empty string, the package
     * manager is asked again on the next call. Reads the fixed package's versionName, not its
     * numeric code.
     */
    public static String getVersionCode(Context context) {
        if (!TextUtils.isEmpty(currentVersionCode)) {
            return currentVersionCode;
        }
        try {
            currentVersionCode = context
                    .getPackageManager()
                    .getPackageInfo(
                            "com.sina.wbsupergroup",
                            PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            currentVersionCode = "";
        }
        return currentVersionCode;
    }

    /**
     * Each byte is masked to 0-255 and written as two lowercase hex digits. Example: {5, -1} gives
     * "05ff", because 5 is padded with a leading zero and -1 masks to 255, which gives "ff".
     */
    public static String byte2hex(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length);
        String tmp = "";
        for (int n = 0; n < bytes.length; n++) {
            tmp = (java.lang.Integer.toHexString(bytes[n] & 0XFF));
            if (tmp.length() == 1) {
                sb.append("0");
                sb.append(tmp);
            } else {
                sb.append(tmp);
            }
        }
        return String.valueOf(sb);
    }

    static {
        // Runs at class load, so the map is filled before any method can read it.
        mActiveNetWorkInfo.put(NetUtils.NetworkState.WIFI, "WIFI");
        mActiveNetWorkInfo.put(NetUtils.NetworkState.MOBILE, "MOBILE");
        mActiveNetWorkInfo.put(NetUtils.NetworkState.NOTHING, "NOTHING");
    }

    /**
     * Reads the capacity through reflection on a hidden platform class. If the constructor fails,
     * the instance stays null, the invoke then throws, and 0 is returned.
     */
    public static double getBatteryCapacity(Context context) {
        Object mPowerProfile = null;

        double batteryCapacity = 0;
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
        try {
            mPowerProfile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class)
                    .newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            batteryCapacity = (Double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", String.class)
                    .invoke(mPowerProfile, "battery.capacity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batteryCapacity;
    }

    private static DisplayMetrics mDisplayMetrics;

    /**
     * Fetched once, then reused by every cached screen, density and conversion helper.
     */
    public static DisplayMetrics getDefaultDisplayMetrics() {
        if (mDisplayMetrics == null) {
            mDisplayMetrics = Utils.getContext().getResources().getDisplayMetrics();
        }
        return mDisplayMetrics;
    }

    public static int getCacheScreenWidth() {
        return getDefaultDisplayMetrics().widthPixels;
    }

    public static int getCacheScreenHeight() {
        return getDefaultDisplayMetrics().heightPixels;
    }

    /**
     * Queries the activity's display on each call, unlike the cached helpers.
     */
    private static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * -1 marks the density as not yet read; after the first call the value is reused.
     */
    public static int getDefaultDisplayMetricsDensity() {
        if (mScreenDensity < 0) {
            mScreenDensity = getDefaultDisplayMetrics().densityDpi;
        }

        return mScreenDensity;
    }

    public static final int NET_OR_FILE_BITMAP_DENSITY = 320;
    private static float mBitmapScaleRatio = -1;

    /**
     * Screen density divided by the 320 dpi reference. Example: 480 dpi gives 1.5, so
     * getBitmapScaleWidth(100) returns 150.
     */
    private static float getBitmapScaleRatio() {
        if (mBitmapScaleRatio <= 0) {
            mBitmapScaleRatio = getDefaultDisplayMetrics().densityDpi * 1.0f / NET_OR_FILE_BITMAP_DENSITY;
        }
        return mBitmapScaleRatio;
    }

    private static int mScreenDensity = -1;

    /**
     * Options for decoding a bitmap taken to be at 320 dpi and scaled to the screen density, for
     * example by 1.5 on a 480 dpi screen.
     */
    public static Options createBitmapScaleOption() {
        Options options = new Options();
        options.inScaled = true;
        options.inDensity = NET_OR_FILE_BITMAP_DENSITY;
        options.inTargetDensity = getDefaultDisplayMetricsDensity();
        return options;
    }

    /**
     * Does nothing for null options. Sets the screen density equal to the target density along
     * with the given source density.
     */
    public static void makeOptionBitmapScaled(Options options, int inDensity) {
        if (options != null) {
            options.inScaled = true;
            options.inDensity = inDensity;
            options.inTargetDensity = getDefaultDisplayMetricsDensity();
            options.inScreenDensity = options.inTargetDensity;
        }
    }

    public static int getBitmapScaleWidth(int width) {

        return (int) (width * 1.0f * getBitmapScaleRatio());
    }

    public static float convertDpToPx(float dp) {
        return dp * getDefaultDisplayMetrics().density;
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel. Example: 1 dp at density 1.5 gives
     * 1.5 + 0.5 = 2.
     */
    public static int convertDpToPx(int dp) {
        return (int) (dp * getDefaultDisplayMetrics().density + 0.5f);
    }

    /**
     * Rounds the same way. Example: 3 px at density 2 gives 1.5 + 0.5 = 2 dp.
     */
    public static int convertPxToDp(int px) {
        return (int) (px / getDefaultDisplayMetrics().density + 0.5f);
    }

    public static float convertSpToPx(float sp) {
        return getDefaultDisplayMetrics().scaledDensity * sp;
    }

    public static int getScreenWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getDisplayMetrics(activity).heightPixels;
    }

    /**
     * Six hours, which is 21,600,000 milliseconds.
     */
    public static final long DEFAULT_UPLOAD_INTERVAL = 6 * 60 * 60 * 1000;
    public final static String KEY_LAST_UPLOAD_TIME = "key_last_upload_device_info_time";

    /**
     * An empty IMSI, including when it could not be read, counts as true; otherwise the result
     * depends on the IMSI's prefix.
     */
    public static boolean isDeviceInChina(Context context) {
        String mcc = getImsi(context);
        return TextUtils.isEmpty(mcc) || mcc.startsWith("460");
    }

    private static final Object imsiLock = new Object();
    private static String sImsi;

    /**
     * The null check outside the lock lets cached calls skip locking. A null subscriber id is
     * cached as empty, so it is not queried again. A SecurityException returns empty without
     * caching, so the next call tries again.
     */
    public static String getImsi(Context context) {
        if (sImsi != null) {
            return sImsi;
        }
        synchronized (imsiLock) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            try {
                sImsi = tm.getSubscriberId();
                if (sImsi == null) {
                    sImsi = "";
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                return "";
            }
            return sImsi;
        }
    }

    private static final Object imeiLock = new Object();
    private static String sImei;

    /**
     * Caches only non-empty results, so an empty answer or a SecurityException leads to a fresh
     * query on the next call.
     */
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(sImei)) {
            return sImei;
        }

        synchronized (imeiLock) {
            String imei;
            try {
                imei = DeviceInfoBridge.getImei(context);
            } catch (SecurityException e) {
                e.printStackTrace();
                return "";
            }

            if (!TextUtils.isEmpty(imei)) {
                sImei = imei;
            }

            if (sImei != null) {
                return sImei;
            } else {
                return "";
            }
        }
    }


    private static final Object wifiMacLock = new Object();
    private static String mMacAddress = "";
    private static boolean mHasWifiMacCached;

    /**
     * After the first lookup the flag stays set, so even a null result is kept and reported as an
     * empty string; calling upateWifiMac() reads the address again.
     */
    public static String getWifiMac(Context context) {
        if (!mHasWifiMacCached) {
            synchronized (wifiMacLock) {
                upateWifiMac(context);
            }
        }

        return mMacAddress == null ? "" : mMacAddress;

    }

    public static void upateWifiMac(Context context) {
        mMacAddress = DeviceInfoBridge.getWifiMac(context);

        mHasWifiMacCached = true;
    }

    private static final String KEYBOARD_HEIGHT = "keyboard_height";

    /**
     * Stored in the default preference store and read back by getKeyBoardHeight(), which gives 0
     * when nothing is stored.
     */
    public static void setKeyBoardHeight(Context context, int height) {
        SharePrefManager sharePrefManager = SharePrefManager.getDefaultInstance(context);
        sharePrefManager.putInt(KEYBOARD_HEIGHT, height);
    }

    public static int getKeyBoardHeight(Context context) {
        SharePrefManager sharePrefManager = SharePrefManager.getDefaultInstance(context);
        return sharePrefManager.getInt(KEYBOARD_HEIGHT, 0);
    }

    /**
     * A true result also records now as the last upload time, so a second call within six hours
     * returns false. Example: with a stored 0 and now at 21,600,000, the result is true and
     * 21,600,000 is stored.
     */
    public static boolean isAllowUploadDeviceInfo(Context context) {
        long now = System.currentTimeMillis();
        long lastUploadTime =
                SharePrefManager.getDefaultSystemInstance(context).getLong(KEY_LAST_UPLOAD_TIME, 0L);
        boolean shouldUpload = (now - lastUploadTime) >= DEFAULT_UPLOAD_INTERVAL;
        if (shouldUpload) {
            SharePrefManager.getDefaultSystemInstance(context).putLong(KEY_LAST_UPLOAD_TIME, now);

        }
        return shouldUpload;
    }

    private static boolean isIPv4Address(String ip) {
        return IPV4_PATTERN.matcher(ip).matches();
    }

    public static Object getSystemUserAgent() {
        String agent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                agent = WebSettings.getDefaultUserAgent(Utils.getContext());
            } catch (Exception e) {
                agent = System.getProperty("http.agent");
            }
        } else {
            agent = System.getProperty("http.agent");
        }
        // escape non-printable characters so the agent is a valid header value
        StringBuffer buffer = new StringBuffer();
        int length = agent.length();
        for (int i = 0; i < length; i++) {
            char c = agent.charAt(i);
            if (c > 0x1f && c < 0x7f) {
                buffer.append(c);
            } else {
                buffer.append(String.format("\\u%04x", (int) c));
            }
        }
        return buffer.toString();
    }

    /**
     * True on SDK 28 and later.
     */
    public static boolean isPistachioIceCream() {
        return (Build.VERSION.SDK_INT >= 28);
    }

    /**
     * True only for SDK 19 and 20.
     */
    @TargetApi(Build.VERSION_CODES.DONUT)
    public static boolean isKITKAT() {
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            return true;
        }
        return false;
    }

    /**
     * True only for SDK 21 and 22.
     */
    @TargetApi(Build.VERSION_CODES.DONUT)
    public static boolean isLOLLIPOP() {
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return false;
    }


    /**
     * True for SDK 23 and every later level.
     */
    @TargetApi(Build.VERSION_CODES.DONUT)
    public static boolean isMARSHMALLOW() {
        if (Build.VERSION.SDK_INT >= 23) {
            return true;
        }
        return false;
    }

}
