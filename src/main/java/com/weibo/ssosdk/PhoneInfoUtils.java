/*
 * Gathers device, SIM, network, screen, battery, app and runtime-environment attributes into JSON
 * and turns them into opaque strings for the SSO layer. Callers take the singleton from
 * getInstance and call getAidMfpString or getUploadDeviceDixString. Both run buildDeviceInfo,
 * which stores the context in the static appContext, starts a vendor OAID lookup, fills one large
 * JSONObject and passes it to libHelper.deal. The public methods then RSA-encrypt that result with
 * the embedded public key. The ready flag decides whether hardware and SIM identifiers are read at
 * all. The static lock serialises the telephony and Settings.Secure reads.
 */
package com.weibo.ssosdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONObject;

import com.weibo.ssosdk.core.SsoCallback;
import com.weibo.ssosdk.core.SsoClient;
import com.weibo.ssosdk.core.deviceid.OaidHelper;
import com.weibo.ssosdk.core.deviceid.VivoIdHelper;
import com.weibo.ssosdk.core.deviceid.XiaomiIdHelper;

public class PhoneInfoUtils {
    /**
     * Base64 text of an X.509-encoded RSA public key. rsaEncrypt decodes it with Base64 flag 2
     * (NO_WRAP) each time getAidMfpString or getUploadDeviceDixString encrypts a payload.
     */
    private static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDHHM0Fi2Z6+QYKXqFUX2Cy6AaWq3cPi+GSn9oeAwQbPZR75JB7Netm0HtBVVbtPhzT7UO2p1JhFUKWqrqoYuAjkgMVPmA0sFrQohns5EE44Y86XQopD4ZO+dE5KjUZFE6vrPO3rWW3np2BqlgKpjnYZri6TJApmIpGcQg9/G/3zQIDAQAB";
    /**
     * Static monitor shared by every instance. getAndroidId, getOperatorName, getImei and getImsi
     * hold it, so those reads never run concurrently.
     */
    private static final Object lock = new Object();
    /**
     * Class names decoded once at class initialisation and compared by equality with stack frames
     * and class-loader lookups in getStackFeatureFlags, isXposedLoaded, getXposedCacheFlags and
     * isXposedHooksDisabled.
     */
    private static final String xposedHelperClassName = new String(Base64.decode("ZGUucm9idi5hbmRyb2lkLnhwb3NlZC5YcG9zZWRIZWxwZXJz", 0));
    private static final String xposedBridgeClassName = new String(Base64.decode("ZGUucm9idi5hbmRyb2lkLnhwb3NlZC5YcG9zZWRCcmlkZ2U=", 0));
    private static final String substrateClassName = new String(Base64.decode("Y29tLnNhdXJpay5zdWJzdHJhdGUuTVMkMg==", 0));
    private static final String zygoteInitClassName = new String(Base64.decode("Y29tLmFuZHJvaWQuaW50ZXJuYWwub3MuWnlnb3RlSW5pdA==", 0));
    private static final Pattern ipPattern = Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");
    /**
     * Starts false and changes only through setReady. While false, IMEI, MAC, ICCID, IMSI, MEID
     * and serial are never read, and buildDeviceInfo passes "00000" instead of "11111" to
     * libHelper.deal.
     */
    private volatile boolean ready = false;
    private OaidHelper oaidHelper;
    /**
     * Last OaidFetchTask handed to executor. submitOaidTask and shutdownExecutor check it so that
     * at most one task is in flight and the executor is not shut down under it.
     */
    private Future<?> future;
    private ExecutorService executor;
    /**
     * Static and created lazily by the no-argument constructor, so every instance shares one
     * helper. buildDeviceInfo calls deal on it as its last step.
     */
    private static LibHelper libHelper;
    /**
     * Overwritten at the start of every buildDeviceInfo call. The later screen, sensor, package
     * and proxy fields read this static field rather than the parameter, so concurrent calls with
     * different contexts can mix values.
     */
    private static Context appContext;
    
    /**
     * Returns true as soon as any Build marker matches: fingerprint prefix or substrings, model
     * substrings, manufacturer, or product. The brand/device clause counts only when both start
     * with "generic". Any exception reading Build fields yields false.
     */
    private static boolean isEmulator() {
        try {
            if (!Build.FINGERPRINT.startsWith("generic") && !Build.FINGERPRINT.toLowerCase().contains("vbox") && !Build.FINGERPRINT.toLowerCase().contains("test-keys") && !Build.MODEL.contains("google_sdk") && !Build.MODEL.contains("Emulator") && !Build.MODEL.contains("Android SDK built for x86") && !Build.MANUFACTURER.contains("Genymotion") && (!Build.BRAND.startsWith("generic") || !Build.DEVICE.startsWith("generic")) && !"google_sdk".equals(Build.PRODUCT)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Checks only whether a file named su exists in each of the five directories. Execute
     * permission is not checked, and the first hit returns true.
     */
    private static boolean isRooted() {
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        for (String path : paths) {
            if (new File(path, "su").exists()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
     * address that ipPattern accepts. Otherwise it returns "". A null enumeration makes
     * Collections.list throw, which also ends in "".
     */
    private static String getLocalIp() {
        try {
            Iterator<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (networkInterfaces.hasNext()) {
                NetworkInterface networkInterface = networkInterfaces.next();
                Iterator<InetAddress> inetAddresses = Collections.list(networkInterface.getInetAddresses()).iterator();
                while (inetAddresses.hasNext()) {
                    InetAddress inetAddress = inetAddresses.next();
                    if (!inetAddress.isLoopbackAddress()) {
                        String hostAddress = inetAddress.getHostAddress();
                        if (ipPattern.matcher(hostAddress).matches()) {
                            return hostAddress;
                        }
                    }
                }
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Total external-storage size in bytes as a decimal string. The cast to long before
     * multiplying prevents int overflow: 4096-byte blocks × 10,000,000 blocks = 40,960,000,000,
     * which is far above Integer.MAX_VALUE.
     */
    private static String getSdcardSize() {
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return Long.toString(((long) statFs.getBlockSize()) * statFs.getBlockCount());
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Resolves the address from getLocalIp back to its NetworkInterface and reads
     * getHardwareAddress through ReflectUtils.invokeMethod. The bytes are written as lowercase
     * hex, two digits each, with no separators. Any failure along the chain, such as no matching
     * interface or a null byte array, returns "".
     */
    private static String getMacAddress() {
        String macAddress = "";
        try {
            new ReflectUtils();
            NetworkInterface byInetAddress = NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIp()));
            byte[] bArr = (byte[]) ReflectUtils.invokeMethod(byInetAddress, "getHardwareAddress", new Object[0]);
            StringBuffer stringBuffer = new StringBuffer(bArr.length);
            for (byte b : bArr) {
                // Masking with 255 turns the signed byte into 0–255 before hex conversion. A
                // single digit is left-padded: bytes 0x0A,0xFF,0x01 give "0aff01".
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    stringBuffer.append("0");
                    stringBuffer.append(hexString);
                } else {
                    stringBuffer.append(hexString);
                }
            }
            macAddress = String.valueOf(stringBuffer);
            return macAddress;
        } catch (Exception e) {
            return macAddress;
        }
    }
    
    /**
     * Build.getSerial exists only from API 26, so earlier levels get "". The SecurityException
     * thrown when the read-phone-state permission is missing is caught and also yields "".
     */
    @SuppressLint({"MissingPermission"})
    private static String getBuildSerial() {
        String str;
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                str = Build.getSerial();
            } else {
                str = "";
            }
            return str;
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * From API 26 this delegates to getBuildSerial. Earlier it calls the hidden
     * SystemProperties.get(key, default) reflectively for ro.serialno with default "unknown",
     * which isValidValue rejects. Null is normalised to "".
     */
    private static String getSerialNo() {
        String str;
        if (Build.VERSION.SDK_INT >= 26) {
            str = getBuildSerial();
        } else {
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                str = (String) cls.getMethod("get", String.class, String.class).invoke(cls, "ro.serialno", "unknown");
            } catch (Exception e) {
                str = "";
            }
        }
        return str == null ? "" : str;
    }
    
    /**
     * Produces strings such as "Android 10". The result is used for the OS key in both JSON
     * builders and for the os key in buildDeviceInfo.
     */
    private static String getOsVersion() {
        try {
            return "Android " + Build.VERSION.RELEASE;
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Reports whether a JDWP debugger is connected right now. Both this and isMonkey map any
     * exception to false.
     */
    private static boolean isDebuggerAttached() {
        try {
            return Debug.isDebuggerConnected();
        } catch (Exception e) {
            return false;
        }
    }
    
    private static boolean isMonkey() {
        try {
            return ActivityManager.isUserAMonkey();
        } catch (Exception e) {
            return false;
        }
    }
    
    // Scans the process memory maps for hooking frameworks; returns a flag value for the first one found.
    private static int checkMapsForHook() {
        // Stays 0 unless a match is found, so an unreadable maps file or a clean scan both report
        // 0.
        int i = 0;
        String str;
        String str2;
        String str3;
        String str4;
        BufferedReader bufferedReader;
        try {
            str = new String(Base64.decode("Y29tLnNhdXJpay5zdWJzdHJhdGU=", 0));
            str2 = new String(Base64.decode("eHBvc2Vk", 0));
            str3 = new String(Base64.decode("ZnJpZGEtZ2FkZ2V0", 0));
            str4 = new String(Base64.decode("ZnJpZGEtYWdlbnQ=", 0));
            new HashSet<>();
            // Opens the process's own /proc/<pid>/maps. If decoding the search strings or opening
            // the file fails, 0 is returned before any line is read.
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/maps"), "utf-8"));
        } catch (Exception e) {
            return i;
        }
        // Reads line by line until readLine returns null. The first qualifying line that matches
        // decides the result, so the value is exactly one of 0, 64, 128 or 256 and never a
        // combination.
        while (true) {
            try {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Only mappings whose path ends in .so or .jar are tested. The checks run in a
                // fixed order, str2 before str before str3/str4, so a line matching two of them
                // reports the earlier flag. str3 is matched case-sensitively while the others use
                // the lowercased line.
                if (readLine.endsWith(".so") || readLine.endsWith(".jar")) {
                    if (readLine.toLowerCase().contains(str2)) {
                        return 64;
                    }
                    if (readLine.toLowerCase().contains(str)) {
                        return 128;
                    }
                    if (readLine.contains(str3) || readLine.toLowerCase().contains(str4)) {
                        return 256;
                    }
                }
            } catch (Exception e) {
            }
        }
        return i;
    }
    
    /**
     * True when either Thread.getStackTrace or Throwable.getStackTrace is declared native. A
     * reflection failure on one side counts as false for that side only.
     */
    private static boolean hasNativeStackTrace() {
        return hasNativeThreadStackTrace() || hasNativeThrowableStackTrace();
    }
    
    private static boolean hasNativeThreadStackTrace() {
        try {
            return Modifier.isNative(Thread.class.getDeclaredMethod("getStackTrace", new Class[0]).getModifiers());
        } catch (Exception e) {
            return false;
        }
    }
    
    private static boolean hasNativeThrowableStackTrace() {
        try {
            return Modifier.isNative(Throwable.class.getDeclaredMethod("getStackTrace", new Class[0]).getModifiers());
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Prefers the Settings.Secure bluetooth_name value. When that is empty it falls back to
     * manufacturer plus model, unless the model already begins with the manufacturer. MANUFACTURER
     * "Maker" with MODEL "M100" gives "Maker M100"; MODEL "Maker M100" is returned as is. Null
     * becomes "".
     */
    private static String getBluetoothName(Context context) {
        String str = null;
        String result;
        try {
            str = Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
            if (TextUtils.isEmpty(str)) {
                String manufacturer = Build.MANUFACTURER;
                result = Build.MODEL;
                if (!result.startsWith(manufacturer)) {
                    str = manufacturer + " " + result;
                    result = str;
                }
            } else {
                result = str;
            }
        } catch (Exception e) {
            result = str;
        }
        return result == null ? "" : result;
    }
    
    /**
     * Initialises OaidStore, then reads the cached OAID under "<MANUFACTURER>-oaid" for the four
     * upper-cased manufacturer strings listed. Any other manufacturer or any exception yields "".
     * buildDeviceInfo calls this twice: first to see whether a fetch is needed, then to collect
     * the result.
     */
    private static String getVendorOaid(Context context) {
        try {
            OaidStore.init(context);
            OaidStore store = OaidStore.getInstance();
            if ("HUAWEI".equals(Build.MANUFACTURER.toUpperCase())) {
                return store.getString("HUAWEI-oaid", "");
            }
            if ("OPPO".equals(Build.MANUFACTURER.toUpperCase())) {
                return store.getString("OPPO-oaid", "");
            }
            if ("VIVO".equals(Build.MANUFACTURER.toUpperCase())) {
                return store.getString("VIVO-oaid", "");
            }
            if ("XIAOMI".equals(Build.MANUFACTURER.toUpperCase())) {
                return store.getString("XIAOMI-oaid", "");
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Reads the "ext_sso-oaid" entry that the SsoClient callback in buildDeviceInfo fills through
     * saveExtOaid. Until that callback has delivered a token, the stored default "" is returned.
     */
    private static String getExtOaid(Context context) {
        try {
            OaidStore.init(context);
            return OaidStore.getInstance().getString("ext_sso-oaid", "");
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Returns provider names as plain strings. The JSONObject built inside the loop is discarded.
     * A missing LocationManager, a null provider list or an exception all return the empty or
     * partly filled array, never null.
     */
    private static JSONArray getLocationProviders(Context context) {
        JSONArray jSONArray = new JSONArray();
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService("location");
            if (locationManager == null) {
                return jSONArray;
            }
            List<String> allProviders = locationManager.getAllProviders();
            if (allProviders == null) {
                return jSONArray;
            }
            for (int i = 0; i < allProviders.size(); i++) {
                new JSONObject().put("name", allProviders.get(i));
                jSONArray.put(allProviders.get(i));
            }
            return jSONArray;
        } catch (Exception e) {
            return jSONArray;
        }
    }
    
    /**
     * Lists every sensor's name; type -1 is Sensor.TYPE_ALL. Unlike getLocationProviders it
     * returns null on any exception, and buildDeviceInfo then stores the string "[]" instead of an
     * array.
     */
    private static JSONArray getSensorNames(Context context) {
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
            new ArrayList<>();
            List<Sensor> sensorList = sensorManager.getSensorList(-1);
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < sensorList.size(); i++) {
                jSONArray.put(sensorList.get(i).getName());
                sensorList.get(i).getType();
            }
            return jSONArray;
        } catch (Exception e) {
            return null;
        }
    }
    
    private static String getDensityDpi(Context context) {
        try {
            return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Diagonal in inches from pixel counts and physical dpi: sqrt((width/xdpi)² + (height/ydpi)²).
     * With 1080 px at 400 xdpi and 1920 px at 400 ydpi that is sqrt(2.7² + 4.8²) ≈ 5.51. The other
     * metrics read here do not affect the result.
     */
    private static float getScreenSizeInches(Context context) {
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int i = displayMetrics.densityDpi;
            float f = displayMetrics.scaledDensity;
            float f2 = displayMetrics.density;
            float f3 = displayMetrics.xdpi;
            float f4 = displayMetrics.ydpi;
            int i2 = displayMetrics.widthPixels;
            int i3 = displayMetrics.heightPixels;
            float f5 = ((float) i2) / f3;
            return (float) Math.sqrt((double) ((((float) i3) / f4 * (((float) i3) / f4)) + (f5 * f5)));
        } catch (Exception e) {
            return 0.0f;
        }
    }
    
    /**
     * Raw system brightness value from Settings.System. A missing setting throws
     * SettingNotFoundException, and that or any other failure reports 0.
     */
    private static int getScreenBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), "screen_brightness");
        } catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * Reads android_id under the shared lock. Null, empty or an exception all give "".
     * buildBaseJson and buildDeviceInfo always include the key, unlike most gated identifiers.
     */
    private static String getAndroidId(Context context) {
        String androidId;
        try {
            synchronized (lock) {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            }
            if (TextUtils.isEmpty(androidId)) {
                return "";
            }
            return androidId;
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Builds the internal PowerProfile through reflection and asks getAveragePower for
     * "battery.capacity". If construction fails, obj stays null and invoking the instance method
     * on null throws, so the result falls back to 0.0. The value also feeds
     * BatteryUtils.getBatteryPercent.
     */
    private static double getBatteryCapacity(Context context) {
        Object obj = null;
        try {
            obj = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
        }
        try {
            return ((Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", String.class).invoke(obj, "battery.capacity")).doubleValue();
        } catch (Exception e2) {
            return 0.0d;
        }
    }
    
    /**
     * Bit 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE, so this reports whether the host app was
     * built debuggable, not whether a debugger is attached.
     */
    private static boolean isAppDebuggable(Context context) {
        try {
            if ((context.getApplicationInfo().flags & 2) != 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Holds the shared lock for the whole read. A null TelephonyManager makes the call inside the
     * try throw and returns "", as does any other exception.
     */
    @SuppressLint({"MissingPermission"})
    private static String getOperatorName(Context context) {
        synchronized (lock) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            String str;
            try {
                str = telephonyManager.getNetworkOperatorName();
            } catch (Exception e) {
                return "";
            }
            return str == null ? "" : str;
        }
    }
    
    /**
     * getDeviceId throws SecurityException without the read-phone-state permission. That case is
     * logged and returns "", and a null result is also normalised to "".
     */
    @SuppressLint({"MissingPermission"})
    private static String getImei(Context context) {
        synchronized (lock) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            String str;
            try {
                str = telephonyManager.getDeviceId();
            } catch (Exception e) {
                Logger2.log("htl", "get imei need read_phone_state");
                return "";
            }
            return str == null ? "" : str;
        }
    }
    
    private JSONObject buildBaseJson(String str, String str2, String str3, String str4, String str5, String str6, Context context) {
        JSONObject jSONObject = new JSONObject();
        boolean z = isReady();
        try {
            if (!TextUtils.isEmpty(str3)) {
                jSONObject.put("SUB", str3);
            }
            jSONObject.put("AID", TextUtils.isEmpty(str) ? "" : str);
            String deviceInfo = buildDeviceInfo(str, str2, str3, str4, str5, str6, context);
            if (!TextUtils.isEmpty(deviceInfo)) {
                jSONObject.put("SDK", deviceInfo);
            }
            if (z) {
                String imei = getImei(context);
                if (!TextUtils.isEmpty(imei)) {
                    jSONObject.put("IMEI", imei);
                }
                String macAddress = getMacAddress();
                if (!TextUtils.isEmpty(macAddress)) {
                    jSONObject.put("MAC", macAddress);
                }
            }
            jSONObject.put("android_id", getAndroidId(context));
            String osVersion = getOsVersion();
            if (!TextUtils.isEmpty(osVersion)) {
                jSONObject.put("OS", osVersion);
            }
            String cpuAbi = getCpuAbi();
            if (!TextUtils.isEmpty(cpuAbi)) {
                jSONObject.put("CPU", cpuAbi);
            }
            if (z) {
                String simSerial = getSimSerial(context);
                if (!TextUtils.isEmpty(simSerial)) {
                    jSONObject.put("ICCID", simSerial);
                }
                String imsi = getImsi(context);
                if (!TextUtils.isEmpty(imsi)) {
                    jSONObject.put("IMSI", imsi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }
    
    /**
     * Makes the same getDeviceId call as getImei, but without the shared lock and without logging.
     * A permission failure or null result becomes "".
     */
    @SuppressLint({"MissingPermission"})
    private static String getMeid(Context context) {
        try {
            String deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * From API 17 this compares the usable display size with the real size: real height 2340
     * against usable 2210 means a bar is present. Earlier levels assume a bar when there is
     * neither a permanent menu key nor a hardware key for keycode 4 (KEYCODE_BACK).
     */
    private static boolean hasNavigationBar(Context context) {
        if (Build.VERSION.SDK_INT >= 17) {
            Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            Point point2 = new Point();
            defaultDisplay.getSize(point);
            defaultDisplay.getRealSize(point2);
            return point2.y != point.y;
        }
        boolean hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean deviceHasKey = KeyCharacterMap.deviceHasKey(4);
        return !hasPermanentMenuKey && !deviceHasKey;
    }
    
    /**
     * Uses the same presence test as hasNavigationBar and then looks up the framework dimen
     * navigation_bar_height. getIdentifier returns 0 when the resource is missing, so both "no
     * bar" and "no resource" give 0 pixels.
     */
    private static int getNavigationBarHeight(Context context) {
        int i;
        if (Build.VERSION.SDK_INT >= 17) {
            Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            Point point2 = new Point();
            defaultDisplay.getSize(point);
            defaultDisplay.getRealSize(point2);
            if (point2.y == point.y) {
                i = 0;
            } else {
                i = 1;
            }
        } else {
            boolean hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean deviceHasKey = KeyCharacterMap.deviceHasKey(4);
            if (hasPermanentMenuKey || deviceHasKey) {
                i = 0;
            } else {
                i = 1;
            }
        }
        if (i == 0) {
            return 0;
        }
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0;
    }
    
    /**
     * Adds the navigation-bar height back to the usable height to approximate the full panel
     * height: 2210 usable + 130 bar = 2340.
     */
    @TargetApi(13)
    private static int getScreenHeightWithNav(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getSize(point);
        return point.y + getNavigationBarHeight(context);
    }
    
    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
    
    /**
     * Formats "width/height", for example "1080/2340". The height includes the navigation bar; the
     * width comes straight from DisplayMetrics. Any failure gives "".
     */
    private static String getResolution(Context context) {
        try {
            return getDisplayMetrics(context).widthPixels + "/" + getScreenHeightWithNav(context);
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * getInstallerPackageName throws IllegalArgumentException for a package that is not installed,
     * so a call that returns normally marks that package as present. Bit 1 is set for the first
     * name and bit 2 for the second, giving 0–3; both present yields 3. If getPackageManager
     * itself failed, the second call throws and i (0) is returned.
     */
    private static int getInstallerFlags(Context context) {
        PackageManager packageManager = null;
        int i;
        try {
            packageManager = context.getPackageManager();
            packageManager.getInstallerPackageName(new String(Base64.decode("ZGUucm9idi5hbmRyb2lkLnhwb3NlZC5pbnN0YWxsZXI=", 0)));
            i = 1;
        } catch (Exception e) {
            i = 0;
        }
        try {
            packageManager.getInstallerPackageName(new String(Base64.decode("Y29tLnNhdXJpay5zdWJzdHJhdGU=", 0)));
        } catch (Exception e2) {
            return i;
        }
        return i | 2;
    }
    
    /**
     * From API 14 the host comes from the http.proxyHost system property and the port from
     * http.proxyPort, defaulting to -1 when unset. Older levels use the deprecated
     * android.net.Proxy. True only with a non-empty host and a port other than -1. A non-numeric
     * port throws inside parseInt and reports false.
     */
    private static boolean isHttpProxySet(Context context) {
        boolean z = Build.VERSION.SDK_INT >= 14;
        try {
            String property;
            int port;
            if (z) {
                property = System.getProperty("http.proxyHost");
                String portValue = System.getProperty("http.proxyPort");
                port = Integer.parseInt(portValue == null ? "-1" : portValue);
            } else {
                property = Proxy.getHost(context);
                port = Proxy.getPort(context);
            }
            if (!TextUtils.isEmpty(property) && port != -1) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
    
    /**
     * Gives the next plaintext chunk length, capped at 117 bytes, which is the PKCS#1 v1.5 limit
     * for a 128-byte modulus (128 − 11). It returns -1 once offset i reaches the end: 300 bytes
     * split into 117, 117 and 66, then -1. Empty input returns -1 at once.
     */
    private static int getChunkSize(byte[] bArr, int i) {
        if (i >= bArr.length) {
            return -1;
        }
        return Math.min(bArr.length - i, 117);
    }
    
    // RSA-encrypts the text in 117-byte blocks and returns the Base64 of the result.
    private static String rsaEncrypt(String str, String str2) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE. The key text is Base64-decoded with flag 2 (NO_WRAP) into
        // an X.509 SubjectPublicKeyInfo before KeyFactory builds the RSA key.
        instance.init(1, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(str2.getBytes(), 2))));
        byte[] bytes = str.getBytes("UTF-8");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        String str3;
        try {
            int i = 0;
            while (true) {
                int chunkSize = getChunkSize(bytes, i);
                if (chunkSize == -1) {
                    byteArrayOutputStream.flush();
                    str3 = new String(Base64.encode(byteArrayOutputStream.toByteArray(), 2), "UTF-8");
                    break;
                }
                // Each doFinal call encrypts one chunk on its own and resets the cipher, so the
                // output is the concatenation of independent ciphertext blocks, one per chunk, in
                // input order.
                byteArrayOutputStream.write(instance.doFinal(bytes, i, chunkSize));
                i += chunkSize;
            }
        } catch (Throwable th) {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                return "";
            }
            throw th;
        }
        try {
            byteArrayOutputStream.close();
            return str3;
        } catch (IOException e2) {
            return "";
        }
    }
    
    /**
     * Synchronized writer paired with isReady. Together with the volatile field, a later isReady
     * in buildBaseJson or buildDeviceInfo sees the new value.
     */
    private synchronized void setReady(boolean z) {
        this.ready = z;
    }
    
    /**
     * Submits a new OaidFetchTask only when none exists or the previous one has finished, so
     * repeated calls never queue a second fetch. The single-thread executor is created on first
     * need.
     */
    private void submitOaidTask(String str) {
        Future<?> currentFuture = this.future;
        if (currentFuture == null || currentFuture.isDone()) {
            if (this.executor == null) {
                this.executor = Executors.newSingleThreadExecutor();
            }
            this.future = this.executor.submit(new OaidFetchTask(str));
        }
    }
    
    /**
     * Rejects null, empty and "unknown" in any case; "unknown" is the default that getSerialNo
     * passes to SystemProperties.
     */
    private static boolean isValidValue(String str) {
        return !TextUtils.isEmpty(str) && !str.equalsIgnoreCase("unknown");
    }
    
    /**
     * Holder-class idiom: INSTANCE is created when SingletonHolder is first initialised, and the
     * JVM's class-initialisation locking makes that happen only once across threads.
     */
    public static PhoneInfoUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }
    
    /**
     * Same decoding steps as the key setup in rsaEncrypt: Base64 NO_WRAP, then X509EncodedKeySpec,
     * then an RSA public key.
     */
    private static PublicKey stringToPublicKey(String str) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(str.getBytes(), 2)));
    }
    
    /**
     * Calls the hidden SystemProperties.get(String) reflectively and returns "" if reflection
     * fails. The OAID vendor checks read ROM version properties through it.
     */
    private static String getSystemProperty(String str) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getMethod("get", String.class).invoke(cls, str);
        } catch (Exception e) {
            return "";
        }
    }
    
    private static boolean isIpAddress(String str) {
        return ipPattern.matcher(str).matches();
    }
    
    private synchronized boolean isReady() {
        return this.ready;
    }
    
    /**
     * Creates the single-thread executor lazily, with the same check submitOaidTask performs
     * inline.
     */
    private void ensureExecutor() {
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }
    }
    
    /**
     * Calls shutdownNow only when no task is pending or the last one has finished, so an OAID
     * fetch in progress is not interrupted. The executor field is not cleared afterwards.
     */
    private void shutdownExecutor() {
        if (this.executor != null) {
            Future<?> currentFuture = this.future;
            if (currentFuture == null || currentFuture.isDone()) {
                try {
                    this.executor.shutdownNow();
                } catch (Exception e) {
                }
            }
        }
    }
    
    /**
     * Subscriber ID read under the shared lock. A missing permission is logged and returns "", and
     * null becomes "".
     */
    @SuppressLint({"MissingPermission"})
    private static String getImsi(Context context) {
        synchronized (lock) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            String str;
            try {
                str = telephonyManager.getSubscriberId();
            } catch (Exception e) {
                Logger2.log("htl", "get imsi need read_phone_state");
                return "";
            }
            return str == null ? "" : str;
        }
    }
    
    /**
     * Lists the decoded directory and returns true only when no entry name contains the decoded
     * substring. An unreadable or missing directory (list returns null) gives false, the same as
     * when a match is found.
     */
    private static boolean hasNoMmcblkDevice() {
        String[] list = new File(new String(Base64.decode("L2Rldg==", 0))).list();
        if (list == null) {
            return false;
        }
        String str = new String(Base64.decode("bW1jYmxrMA==", 0));
        int i = 0;
        while (i < list.length) {
            if (!list[i].contains(str)) {
                i++;
            } else {
                return false;
            }
        }
        return true;
    }
    
    // Counts how many known emulator artifacts exist on the file system.
    private static int countEmulatorFiles() {
        // Collects the matching paths, but only the count i is returned to the caller.
        ArrayList<String> arrayList = new ArrayList<>();
        String[] strArr = {new String(Base64.decode("L2Rldi9zb2NrZXQvZ2VueWQ=", 0)), new String(Base64.decode("L2Rldi9zb2NrZXQvYmFzZWJhbmRfZ2VueWQ=", 0)), new String(Base64.decode("L2Rldi9zb2NrZXQvcWVtdWQ=", 0)), new String(Base64.decode("L2Rldi9xZW11X3BpcGU=", 0)), new String(Base64.decode("L3N5c3RlbS94YmluL21vdW50LnZib3hzZg==", 0)), new String(Base64.decode("L3VldmVudGQuYW5kcm9pZF94ODYucmM=", 0)), new String(Base64.decode("L3VldmVudGQudmJveDg2LnJj", 0)), new String(Base64.decode("L3VldmVudGQuZ29sZGZpc2gucmM=", 0)), new String(Base64.decode("L2ZzdGFiLnZib3g4Ng==", 0)), new String(Base64.decode("L2luaXQudmJveDg2LnJj", 0)), new String(Base64.decode("L2luaXQuZ29sZGZpc2gucmM=", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vYW5kcm9WTS1wcm9w", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vYW5kcm9WTS12Ym94LXNm", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vYW5kcm9WTV9zZXRwcm9w", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vZ2V0X2FuZHJvVk1faG9zdA==", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vbW91bnQudmJveHNm", 0)), new String(Base64.decode("L3N5c3RlbS9saWIvZWdsL2xpYkdMRVNfZW11bGF0aW9uLnNv", 0)), new String(Base64.decode("L3N5c3RlbS9saWIvZWdsL2xpYkdMRVN2MV9DTV9lbXVsYXRpb24uc28=", 0)), new String(Base64.decode("L3N5c3RlbS9saWIvZWdsL2xpYkdMRVN2Ml9lbXVsYXRpb24uc28=", 0)), new String(Base64.decode("L3N5cy9tb2R1bGUvZ29sZGZpc2hfYXVkaW8=", 0)), new String(Base64.decode("L3N5cy9tb2R1bGUvZ29sZGZpc2hfc3luYw==", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vcWVtdV9wcm9wcw==", 0)), new String(Base64.decode("L3N5cy9idXMvcGxhdGZvcm0vZGV2aWNlcy9xZW11X3BpcGU=", 0)), new String(Base64.decode("L3N5cy9idXMvcGxhdGZvcm0vZHJpdmVycy9xZW11X3BpcGU=", 0)), new String(Base64.decode("L3N5cy9idXMvcGxhdGZvcm0vZHJpdmVycy9xZW11X3RyYWNl", 0)), new String(Base64.decode("L3N5cy9jbGFzcy9taXNjL3FlbXVfcGlwZQ==", 0)), new String(Base64.decode("L3N5cy9kZXZpY2VzL3ZpcnR1YWwvbWlzYy9xZW11X3BpcGU=", 0)), new String(Base64.decode("L3N5cy9tb2R1bGUvcWVtdV90cmFjZV9zeXNmcw==", 0)), new String(Base64.decode("L3N5cy9xZW11X3RyYWNl", 0)), new String(Base64.decode("L2Rldi9zb2NrZXQvcWVtdWQ=", 0)), new String(Base64.decode("L2Rldi9nb2xkZmlzaF9waXBl", 0)), new String(Base64.decode("L2Jvb3QvYnN0bW9kcy92Ym94Z3Vlc3Qua28=", 0)), new String(Base64.decode("L2Jvb3QvYnN0bW9kcy92Ym94c2Yua28=", 0)), new String(Base64.decode("L2Rldi92Ym94Z3Vlc3Q=", 0)), new String(Base64.decode("L2Rldi92Ym94dXNlcg==", 0)), new String(Base64.decode("L3Byb2MvaXJxLzIwL3Zib3hndWVzdA==", 0)), new String(Base64.decode("L3Byb2MvaXJxLzkvdmJveGd1ZXN0", 0)), new String(Base64.decode("L3N5cy9jbGFzcy9taXNjL3Zib3hndWVzdA==", 0)), new String(Base64.decode("L3N5c3RlbS9saWIvdmJveGd1ZXN0Lmtv", 0)), new String(Base64.decode("L3N5cy9jbGFzcy9taXNjL3Zib3hndWVz", 0)), new String(Base64.decode("L3N5cy9tb2R1bGUvdmJveGd1ZXN0", 0)), new String(Base64.decode("L3N5cy9idXMvcGNpL2RyaXZlcnMvdmJveGd1ZXN0L2JpbmQ=", 0)), new String(Base64.decode("L3N5cy9tb2R1bGUvdmJveHNmL25vdGVz", 0)), new String(Base64.decode("L3N5cy9tb2R1bGUvdmJveHNmL3RhaW50", 0)), new String(Base64.decode("L3N5cy9idXMvcGNpL2RyaXZlcnMvdmJveGd1ZXN0L21vZHVsZQ==", 0)), new String(Base64.decode("L3N5cy9kZXZpY2VzL3ZpcnR1YWwvbWlzYy92Ym94Z3Vlc3QvZGV2", 0)), new String(Base64.decode("L3N5cy9kZXZpY2VzL3ZpcnR1YWwvbWlzYy92Ym94Z3Vlc3QvcG93ZXI=", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vbWljcm92aXJ0LXByb3A=", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vbWljcm92aXJ0ZA==", 0)), new String(Base64.decode("aW5pdC5zdmMubWljcm92aXJ0ZA==", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vbWljcm92aXJ0ZA==", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vbWljcm92aXJ0LXZib3gtc2Y=", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vbWljcm92aXJ0X3NldHByb3A=", 0)), new String(Base64.decode("L2RhdGEvZGF0YS9jb20ubWljcm92aXJ0Lmluc3RhbGxlcg==", 0)), new String(Base64.decode("L2RhdGEvZGF0YS9jb20ubWljcm92aXJ0LmxhdW5jaGVy", 0)), new String(Base64.decode("L2RhdGEvZGF0YS9jb20ubWljcm92aXJ0Lm1hcmtldA==", 0)), new String(Base64.decode("L3N5c3RlbS9saWIvbGliZHJvaWQ0eC5zbw==", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vZHJvaWQ0eA==", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vZHJvaWQ0eC12Ym94LXNm", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vZHJvaWQ0eC1wcm9w", 0)), new String(Base64.decode("aW5pdC5zdmMuZHJvaWQ0eA==", 0)), new String(Base64.decode("L3N5c3RlbS9kcm9pZDR4", 0)), new String(Base64.decode("L3N5c3RlbS9ldGMvaW5pdC5kcm9pZDR4LnNo", 0)), new String(Base64.decode("L2Rldi9zb2NrZXQvd2luZHJveWVkLWF1ZGlv", 0)), new String(Base64.decode("L2Rldi9zb2NrZXQvd2luZHJveWVkLWNhbWVyYQ==", 0)), new String(Base64.decode("L2Rldi9zb2NrZXQvd2luZHJveWVkLWdwcw==", 0)), new String(Base64.decode("L2Rldi9zb2NrZXQvd2luZHJveWVkLXNlbnNvcnM=", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vd2luZHJveWVk", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vdHRWTS1wcm9w", 0)), new String(Base64.decode("aW5pdC5zdmMudHRWTV94ODYtc2V0dXA=", 0)), new String(Base64.decode("L3N5c3RlbS9ldGMvaW5pdC50aWFudGlhbi5zaA==", 0)), new String(Base64.decode("L3N5c3RlbS9saWIvZWdsL2xpYkVHTF90aWFudGlhblZNLnNv", 0)), new String(Base64.decode("L3N5c3RlbS9saWIvZWdsL2xpYkdMRVN2MV9DTV90aWFudGlhblZNLnNv", 0)), new String(Base64.decode("L3N5c3RlbS9saWIvZWdsL2xpYkdMRVN2Ml90aWFudGlhblZNLnNv", 0)), new String(Base64.decode("L2ZzdGFiLm5veA==", 0)), new String(Base64.decode("L2luaXQubm94LnJj", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vZW5hYmxlX25veA==", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vbm94", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vbm94LXByb3A=", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vbm94LXZib3gtc2Y=", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vbm94LXNldHByb3A=", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vbm94X3NldHByb3A=", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vbm94ZA==", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vbm94c2NyZWVu", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vc2hlbGxub3g=", 0)), new String(Base64.decode("L3N5c3RlbS9saWIvaHcvYXV0aW8ucHJpbWFyeS5ub3guc28=", 0)), new String(Base64.decode("L3N5c3RlbS9saWIvaHcvZ3BzLm5veC5zbw==", 0)), new String(Base64.decode("L3N5c3RlbS9saWIvaHcvZ3JhbGxvYy5ub3guc28=", 0)), new String(Base64.decode("L3N5c3RlbS9saWIvaHcvc2Vuc29ycy5ub3guc28=", 0)), new String(Base64.decode("L3N5c3RlbS9saWIvaW5pdC5ub3guc2g=", 0)), new String(Base64.decode("L3Vldi9mc3RhYi5ub3hlbnRkLmFuZHJvaWRfeDg2LnJj", 0)), new String(Base64.decode("L3N5c3RlbS9saWIvbGlibm94ZC5zbw==", 0)), new String(Base64.decode("L3N5c3RlbS94YmluL25veHN1", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vYnN0Zm9sZGVyZA==", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vYnN0c3luY2Zz", 0)), new String(Base64.decode("L3N5c3RlbS9saWIvZWdsL2xpYkdMRVNfYnN0LnNv", 0)), new String(Base64.decode("L2RhdGEvLmJsdWVzdGFja3MucHJvcA==", 0)), new String(Base64.decode("L2RhdGEvYmx1ZXN0YWNrcy5wcm9w", 0)), new String(Base64.decode("L2RhdGEvZGF0YS9jb20uYW5kcm9WTS52bWNvbmZpZw==", 0)), new String(Base64.decode("L2RhdGEvYXBwL2NvbS5ibHVlc3RhY2tzLmFwcG1hcnQtMS5hcGs=", 0)), new String(Base64.decode("L2RhdGEvZGF0YS9jb20uYmx1ZXN0YWNrcy5zZWFyY2hhcHA=", 0)), new String(Base64.decode("L2RhdGEvZGF0YS9jb20uYmx1ZXN0YWNrcy5zZXR0aW5ncw==", 0)), new String(Base64.decode("L2RhdGEvZGF0YS9jb20uYmx1ZXN0YWNrcy5zcG90bGlnaHQ=", 0)), new String(Base64.decode("L3N5c3RlbS9iaW4vZ2VueW1vdGlvbi12Ym94LXNm", 0)), new String(Base64.decode("L3N5c3RlbS9hcHAvR2VueW1vdGlvbkxheW91dA==", 0)), new String(Base64.decode("L3N5c3RlbS9saWIvbGliaG91ZGluaS5zbw==", 0)), new String(Base64.decode("L3N5c3RlbS91c3Iva2V5bGF5b3V0L0dlbnltb3Rpb25fVmlydHVhbF9JbnB1dC5rbA==", 0)), new String(Base64.decode("L3N5c3RlbS91c3IvaWRjL0dlbnltb3Rpb25fVmlydHVhbF9JbnB1dC5pZGM=", 0)), new String(Base64.decode("L2RhdGEvZGF0YS9jb20ubXVtdS5sYXVuY2hlcg==", 0)), new String(Base64.decode("L2RhdGEvZGF0YS9jb20ubXVtdS5zdG9yZQ==", 0)), new String(Base64.decode("L2RhdGEvZGF0YS9jb20ubmV0ZWFzZS5tdW11LmNsb25lcg==", 0))};
        int i = 0;
        // The bound is a fixed 111, not strArr.length, so it must equal the array size whenever
        // entries change. A path that appears twice in strArr adds 2 to the count when it exists.
        for (int i2 = 0; i2 < 111; i2++) {
            String str = strArr[i2];
            if (new File(str).exists()) {
                i++;
                arrayList.add(str);
            }
        }
        return i;
    }
    
    /**
     * Skips virtual devices and records descriptor, name and, from API 19, vendor and product IDs
     * as strings; before that both are "". An exception part-way returns the devices added so far.
     */
    private static JSONArray getInputDevices() {
        JSONArray jSONArray = null;
        try {
            jSONArray = new JSONArray();
            int[] deviceIds = InputDevice.getDeviceIds();
            for (int i : deviceIds) {
                InputDevice device = InputDevice.getDevice(i);
                if (device != null && !device.isVirtual()) {
                    JSONObject jSONObject = new JSONObject();
                    String name = device.getName();
                    String descriptor = device.getDescriptor();
                    String str = "";
                    String str2 = "";
                    if (Build.VERSION.SDK_INT >= 19) {
                        str2 = String.valueOf(device.getVendorId());
                        str = String.valueOf(device.getProductId());
                    }
                    jSONObject.put("descriptor", descriptor);
                    jSONObject.put("name", name);
                    jSONObject.put("vendor_id", str2);
                    jSONObject.put("product_id", str);
                    jSONArray.put(jSONObject);
                }
            }
        } catch (Exception e) {
        }
        return jSONArray;
    }
    
    /**
     * Always returns a new empty JSONArray: the exception is thrown and caught right away, and the
     * catch returns the array already assigned.
     */
    private static JSONArray createEmptyArray() {
        JSONArray jSONArray = null;
        try {
            jSONArray = new JSONArray();
            throw new Exception("test");
        } catch (Exception e) {
            return jSONArray;
        }
    }
    
    /**
     * Runs the full collection and treats a null result as "". The text is re-encoded through the
     * platform default charset into a UTF-8 String and RSA-encrypted, and the result is prefixed
     * with "01". An encryption failure returns "", not the bare prefix.
     */
    public String getAidMfpString(String str, String str2, String str3, String str4, String str5, String str6, Context context) {
        String buildDeviceInfo = buildDeviceInfo(str, str2, str3, str4, str5, str6, context);
        if (buildDeviceInfo == null) {
            buildDeviceInfo = "";
        }
        String str7 = "";
        try {
            str7 = new String(buildDeviceInfo.getBytes(), "UTF-8");
        } catch (Exception e) {
        }
        try {
            return "01" + rsaEncrypt(str7, publicKey);
        } catch (Exception e2) {
            return "";
        }
    }
    
    /**
     * Reads the default SharedPreferences file for the host package, named "<package>_preferences"
     * with mode 0 (MODE_PRIVATE); package "com.example.app" uses "com.example.app_preferences".
     * Missing keys and failures give "".
     */
    private static String getPreferenceString(Context context, String str) {
        try {
            return context.getSharedPreferences(context.getPackageName() + "_preferences", 0).getString(str, "");
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Wraps OS, SEQ "-1", smid from str2, wm from str4, Version 1, app version, platform and the
     * buildBaseJson object under Base, then RSA-encrypts the whole JSON text. Unlike
     * getAidMfpString no "01" prefix is added. Because Base embeds buildDeviceInfo's output, the
     * full collection runs here too.
     */
    public String getUploadDeviceDixString(String str, String str2, String str3, String str4, String str5, String str6, Context context) {
        JSONObject jSONObject = new JSONObject();
        try {
            String osVersion = getOsVersion();
            if (!TextUtils.isEmpty(osVersion)) {
                jSONObject.put("OS", osVersion);
            }
            jSONObject.put("SEQ", "-1");
            jSONObject.put("smid", str2 != null ? str2 : "");
            jSONObject.put("wm", str4 != null ? str4 : "");
            jSONObject.put("Version", 1);
            jSONObject.put("APP-Version", AppPackageUtils.getAppVersion(context));
            jSONObject.put("APP-Platform", "android");
            jSONObject.put("Base", buildBaseJson(str, str2, str3, str4, str5, str6, context));
            String jSONObject2 = jSONObject.toString();
            String str7 = "";
            try {
                str7 = new String(jSONObject2.getBytes(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rsaEncrypt(str7, publicKey);
        } catch (Exception e2) {
            return "";
        }
    }
    
    // Collects the device fingerprint and hands it to the native helper; returns null on failure.
    private String buildDeviceInfo(String str, String str2, String str3, String str4, String str5, String str6, final Context context) {
        boolean z;
        JSONObject jSONObject;
        String appVersion;
        String str7 = "";
        boolean oaidSupported = false;
        try {
            // The static appContext must be set before the main JSON block, which reads screen,
            // sensor, package and proxy data through it.
            appContext = context;
            z = isReady();
        } catch (Exception e) {
            return null;
        }
        try {
            // First OAID pass: for a supported vendor and ROM, take the cached value.
            // oaidSupported records whether this vendor path applies at all, so an exception
            // resets both.
            if (isOaidSupportedVendor()) {
                str7 = getVendorOaid(context);
                oaidSupported = true;
            }
        } catch (Exception e) {
            str7 = "";
            oaidSupported = false;
        }
        // When the cache is empty, start the vendor-specific fetch. Results arrive later through
        // the helpers or saveValue, which is why the OAID is read again after a short sleep near
        // the end.
        if (oaidSupported) {
            try {
                if (TextUtils.isEmpty(str7)) {
                    OaidHelper helper = new OaidHelper();
                    Logger2.log("getManufacturer", "getManufacturer===> " + Build.MANUFACTURER.toUpperCase());
                    if ("HUAWEI".equals(Build.MANUFACTURER.toUpperCase())) {
                        helper.bindOpenIdService(context);
                    } else if ("OPPO".equals(Build.MANUFACTURER.toUpperCase())) {
                        helper.bindOpenIdService(context);
                    } else if ("VIVO".equals(Build.MANUFACTURER.toUpperCase())) {
                        VivoIdHelper vivoIdHelper = new VivoIdHelper(context);
                        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                        // This branch queries a content provider directly and saves the "value"
                        // column of the first row. A null cursor only logs, and the cursor is
                        // closed only on the non-null path.
                        Cursor cursor = vivoIdHelper.context.getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToNext()) {
                                String oaid = cursor.getString(cursor.getColumnIndex("value"));
                                AppPackageUtils.saveValue(vivoIdHelper.context, "VIVO", "oaid", oaid);
                            }
                            cursor.close();
                        } else {
                            Logger2.log("htl", "VivoDeviceIDHelper getContentResolver is faile.");
                        }
                    } else if ("XIAOMI".equals(Build.MANUFACTURER.toUpperCase())) {
                        new XiaomiIdHelper(context).fetchOaid();
                    }
                }
            } catch (Exception e3) {
            }
        }
        try {
            // Registers a callback whose setToken stores any non-empty token with saveExtOaid.
            // getExtOaid reads it back further down if SsoClient reports it is available.
            SsoClient.init(context, new SsoCallback() {
                @Override
                public final void setToken(String oaid) {
                    if (!TextUtils.isEmpty(oaid)) {
                        saveExtOaid(context, oaid);
                    }
                }
                
                @Override
                public final void onFinish() {
                }
            });
        } catch (Exception e4) {
        }
        try {
            jSONObject = new JSONObject();
            jSONObject.put("device_name", getBluetoothName(context));
            jSONObject.put("cpu_abi", getCpuAbi());
            jSONObject.put("amodel", DeviceInfo2.getUserAgent(context));
            jSONObject.put("android_id", getAndroidId(context));
            // Capacity comes from getBatteryCapacity (0.0 when unreadable) and is also the basis
            // for BatteryUtils.getBatteryPercent. A return of -1.0 is written as the integer -1
            // rather than the double.
            double batteryCapacity = getBatteryCapacity(context);
            jSONObject.put("battery_current_max_cap", String.valueOf(batteryCapacity));
            double currentCap = BatteryUtils.getBatteryPercent(context, batteryCapacity);
            if (currentCap == -1.0d) {
                jSONObject.put("battery_current_cap", -1);
            } else {
                jSONObject.put("battery_current_cap", currentCap);
            }
            // registerReceiver with a null receiver returns the sticky ACTION_BATTERY_CHANGED
            // intent without registering anything. plugged 0 means on battery. Any other value,
            // including the -1 default, reports true. A null sticky intent throws here and makes
            // the whole method return null.
            int plugged = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED")).getIntExtra("plugged", -1);
            jSONObject.put("battery_status", plugged != 0);
            // Temperature is reported in tenths of a degree Celsius and voltage in millivolts: 285
            // becomes 28.5 and 4200 becomes 4.2. Each line fetches the sticky intent again.
            jSONObject.put("battery_current_temp", ((float) context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED")).getIntExtra("temperature", 0)) / 10.0f);
            jSONObject.put("battery_current_voltage", ((float) context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED")).getIntExtra("voltage", 0)) / 1000.0f);
            jSONObject.put("bssid", NetworkUtils.getBssid(context));
            jSONObject.put("buildconfig_debug", isAppDebuggable(context));
            jSONObject.put("carrier", NetworkUtils.getSimOperator2(context));
            jSONObject.put("connection_type", NetworkUtils.getNetworkTypeName(context));
            // Same ready gate as buildBaseJson. While false, iccid, imei and imsi, and below meid,
            // wifi_mac and serialno, are absent from the JSON rather than empty.
            if (z) {
                jSONObject.put("iccid", getSimSerial(context));
                jSONObject.put("imei", getImei(context));
                jSONObject.put("imsi", getImsi(context));
            }
            jSONObject.put("is_root", isRooted());
            jSONObject.put("charset", NetworkUtils.getLocale());
            jSONObject.put("lbs", str6 != null ? str6 : "");
            jSONObject.put("local_ip", getLocalIp());
            if (z) {
                jSONObject.put("meid", getMeid(context));
                jSONObject.put("wifi_mac", getMacAddress());
                jSONObject.put("serialno", getSerialNo());
            }
            jSONObject.put("resolution", getResolution(context));
            jSONObject.put("sdcard_size", getSdcardSize());
            jSONObject.put("ssid", NetworkUtils.getWifiSsid(context));
            jSONObject.put("os", getOsVersion());
            if (str2 == null) {
                jSONObject.put("custom_id", "");
            } else {
                jSONObject.put("custom_id", str2);
            }
            jSONObject.put("build_model", Build.MODEL);
            jSONObject.put("product_brand", Build.BRAND);
            jSONObject.put("cpu_abi2", Build.CPU_ABI2);
            jSONObject.put("product_device", Build.DEVICE);
            jSONObject.put("product_board", Build.BOARD);
            jSONObject.put("display_id", Build.DISPLAY);
            jSONObject.put("build_fp", Build.FINGERPRINT);
            jSONObject.put("hardware", Build.HARDWARE);
            jSONObject.put("build_host", Build.HOST);
            jSONObject.put("build_id", Build.ID);
            jSONObject.put("product_model", Build.MODEL);
            jSONObject.put("radio", Build.RADIO);
            jSONObject.put("build_tags", Build.TAGS);
            jSONObject.put("build_date", String.valueOf(Build.TIME));
            jSONObject.put("build_type", Build.TYPE);
            jSONObject.put("build_user", Build.USER);
            jSONObject.put("build_version_release", Build.VERSION.RELEASE);
            jSONObject.put("codename", Build.VERSION.CODENAME);
            jSONObject.put("build_version_incr", Build.VERSION.INCREMENTAL);
            jSONObject.put("build_version_sdk", String.valueOf(Build.VERSION.SDK_INT));
            jSONObject.put("sys_uptime", String.valueOf(getElapsedRealtime()));
            jSONObject.put("cpu_count", String.valueOf(CpuUtils.getCoreCount()));
            jSONObject.put("cpu0_max_freq", String.valueOf((long) CpuUtils.getMaxFrequency()));
            jSONObject.put("cpu_model", CpuUtils.getBoardPlatform());
            jSONObject.put("screen_size", String.valueOf(getScreenSizeInches(appContext)));
            jSONObject.put("screen_brightness", String.valueOf(getScreenBrightness(appContext)));
            jSONObject.put("lcd_density", getDensityDpi(appContext));
            // A null sensor or input list is stored as the string "[]", while a successful read
            // stores a JSONArray. Consumers see both types under the same key.
            JSONArray sensorNames = getSensorNames(appContext);
            if (sensorNames == null) {
                jSONObject.put("sensors", "[]");
            } else {
                jSONObject.put("sensors", sensorNames);
            }
            JSONArray inputDevices = getInputDevices();
            if (inputDevices == null) {
                jSONObject.put("inputs", "[]");
            } else {
                jSONObject.put("inputs", inputDevices);
            }
            jSONObject.put("package_name", AppPackageUtils.getPackageName(appContext));
            jSONObject.put("install_time", String.valueOf(AppPackageUtils.getInstallTime(appContext)));
            jSONObject.put("app_update_time", String.valueOf(AppPackageUtils.getUpdateTime(appContext)));
            appVersion = AppPackageUtils.getAppVersion(appContext);
            jSONObject.put("install_path", AppPackageUtils.getInstallPath(appContext));
            jSONObject.put("uid", String.valueOf(android.os.Process.myUid()));
            jSONObject.put("pid", String.valueOf(android.os.Process.myPid()));
            jSONObject.put("app_sign", AppPackageUtils.getAppSign(appContext));
            jSONObject.put("http_proxy", isHttpProxySet(appContext));
            jSONObject.put("debugged", isDebuggerAttached());
            jSONObject.put("monkey", isMonkey());
            // Environment flags use fixed encodings. check_map is 0/64/128/256. install_xposed is
            // 0–3. feature_stack combines bits 4, 8, 16 and 32. feature_xposed combines 2, 4 and
            // 8. check_list is a 27-character 0/1 string. str_equal is the constant true.
            jSONObject.put("check_map", String.valueOf(checkMapsForHook()));
            jSONObject.put("install_xposed", String.valueOf(getInstallerFlags(appContext)));
            jSONObject.put("stack_traced", hasNativeStackTrace());
            jSONObject.put("feature_stack", String.valueOf(getStackFeatureFlags()));
            jSONObject.put("vxp", hasVxpProperty());
            jSONObject.put("xposed", isXposedLoaded());
            jSONObject.put("env_xposed", hasXposedClasspath());
            jSONObject.put("feature_xposed", String.valueOf(getXposedCacheFlags()));
            jSONObject.put("str_equal", true);
            jSONObject.put("done_xposed", isXposedHooksDisabled());
            jSONObject.put("runtime_exec", isRuntimeExecNative());
            jSONObject.put("system_prop", isSystemPropsNative());
            jSONObject.put("check_list", getEmulatorCheckList());
            jSONObject.put("a_str", getActivityManagerClassName());
            jSONObject.put("msa_aaid", getPreferenceString(context, "msa_key_aaid"));
            jSONObject.put("msa_vaid", getPreferenceString(context, "msa_key_vaid"));
            jSONObject.put("msa_oaid", getPreferenceString(context, "msa_key_oaid"));
        } catch (Exception e5) {
            return null;
        }
        // Second OAID pass: if the first read was empty, wait 50 ms for the fetch started above
        // and read the store again. Errors are ignored, so sso_oaid can be missing even for
        // supported vendors.
        try {
            if (isOaidSupportedVendor()) {
                if (TextUtils.isEmpty(str7)) {
                    Thread.sleep(50);
                    jSONObject.put("sso_oaid", getVendorOaid(context));
                } else {
                    jSONObject.put("sso_oaid", str7);
                }
            }
        } catch (Exception e6) {
        }
        try {
            // ext_oaid is written only when SsoClient reports availability. It waits 50 ms for the
            // callback, then stores the saved token or "".
            if (SsoClient.isAvailable()) {
                try {
                    Thread.sleep(50);
                } catch (Exception e7) {
                }
                String extOaid = getExtOaid(context);
                if (TextUtils.isEmpty(extOaid)) {
                    jSONObject.put("ext_oaid", "");
                } else {
                    jSONObject.put("ext_oaid", extOaid);
                }
            }
            jSONObject.put("dev_mmcblk0", hasNoMmcblkDevice());
            jSONObject.put("location_provides", getLocationProviders(context));
            jSONObject.put("emulator_files", countEmulatorFiles());
            jSONObject.put("emulator_brand", isEmulator());
            jSONObject.put("telecom_name", getOperatorName(context));
            String jSONObject2 = jSONObject.toString();
            // The readiness mask sent to deal is "11111" or "00000". str2 and str6 are not passed
            // directly; they already sit in the JSON as custom_id and lbs. A non-null result is
            // prefixed "@01", and a null result or any exception returns null.
            String str8 = z ? "11111" : "00000";
            String deal = libHelper.deal(jSONObject2, str, str3, str4, str5, appVersion, str8);
            if (deal != null) {
                return "@01" + deal;
            }
        } catch (Exception e8) {
        }
        return null;
    }
    
    /**
     * Creates the shared static libHelper on first construction only. Later instances reuse it.
     */
    private PhoneInfoUtils() {
        if (libHelper == null) {
            libHelper = new LibHelper();
        }
    }
    
    /**
     * True when a JVM system property named vxp exists, whatever its value.
     */
    private static boolean hasVxpProperty() {
        try {
            if (System.getProperty("vxp") != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Milliseconds since boot including deep sleep. Below API 17 the field reports 0.
     */
    private static long getElapsedRealtime() {
        if (Build.VERSION.SDK_INT >= 17) {
            return SystemClock.elapsedRealtime();
        }
        return 0L;
    }
    
    // Returns the first two lines of /proc/cpuinfo split into {model, value}, or null on read failure.
    private static String[] readCpuInfo() {
        String[] strArr = {"", ""};
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader, 8192);
            // Takes the first line, splits on whitespace and joins tokens from index 2 with
            // trailing spaces. "Processor : AArch64 Processor rev 4" becomes "AArch64 Processor
            // rev 4 ". The second line's third token goes into index 1.
            String[] split = bufferedReader.readLine().split("\\s+");
            for (int i = 2; i < split.length; i++) {
                strArr[0] = strArr[0] + split[i] + " ";
            }
            strArr[1] = strArr[1] + bufferedReader.readLine().split("\\s+")[2];
            return strArr;
        } catch (IOException e) {
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e3) {
                }
            }
        }
    }
    
    /**
     * Returns Build.CPU_ABI lowercased. When that is empty it falls back to the lowercased model
     * text from readCpuInfo. If the fallback is also unavailable, the original empty value is
     * returned.
     */
    private static String getCpuAbi() {
        String str;
        String str2 = Build.CPU_ABI;
        if (TextUtils.isEmpty(str2)) {
            String[] readCpuInfo = readCpuInfo();
            if (readCpuInfo == null || TextUtils.isEmpty(readCpuInfo[0])) {
                return str2;
            }
            str = readCpuInfo[0].toLowerCase();
        } else {
            str = str2.toLowerCase();
        }
        return str;
    }
    
    /**
     * SIM serial (ICCID). Missing permission, a null TelephonyManager or a null value all give "".
     */
    @SuppressLint({"MissingPermission"})
    private static String getSimSerial(Context context) {
        try {
            String simSerialNumber = ((TelephonyManager) context.getSystemService("phone")).getSimSerialNumber();
            return simSerialNumber == null ? "" : simSerialNumber;
        } catch (Exception e) {
            return "";
        }
    }
    
    // Inspects the current call stack for frames left by hooking frameworks.
    private static int getStackFeatureFlags() {
        try {
            // Throwing and catching immediately captures the current thread's call stack without
            // needing Thread.getStackTrace.
            throw new Exception("gg");
        } catch (Exception e) {
            StackTraceElement[] stackTrace = e.getStackTrace();
            int length = stackTrace.length;
            int i = 0;
            int zygoteFrames = 0;
            for (int i2 = 0; i2 < length; i2++) {
                StackTraceElement stackTraceElement = stackTrace[i2];
                Logger2.log("htl", "stack is: " + stackTraceElement.getClassName());
                // Flags combine across frames. Bit 4 is main and bit 8 is handleHookedMethod, both
                // on the class named by xposedBridgeClassName. Bit 16 is invoked on
                // substrateClassName. Bit 32 is set when zygoteInitClassName appears a second
                // time. A stack with two zygoteInitClassName frames and one handleHookedMethod
                // frame yields 8 | 32 = 40.
                if (stackTraceElement.getClassName().equals(xposedBridgeClassName) && stackTraceElement.getMethodName().equals("main")) {
                    i |= 4;
                }
                if (stackTraceElement.getClassName().equals(xposedBridgeClassName) && stackTraceElement.getMethodName().equals("handleHookedMethod")) {
                    i |= 8;
                }
                if (stackTraceElement.getClassName().equals(substrateClassName) && stackTraceElement.getMethodName().equals("invoked")) {
                    i |= 16;
                }
                if (stackTraceElement.getClassName().equals(zygoteInitClassName) && ++zygoteFrames == 2) {
                    i |= 32;
                }
            }
            return i;
        }
    }
    
    /**
     * Returns buildDeviceInfo's result unchanged; no encryption happens here.
     */
    private String encryptPayload(String str, String str2, String str3, String str4, String str5, String str6, Context context) {
        return buildDeviceInfo(str, str2, str3, str4, str5, str6, context);
    }
    
    /**
     * True when the hidden SystemProperties.get(String) is declared native. A missing class or
     * method reports false.
     */
    private static boolean isSystemPropsNative() {
        try {
            return Modifier.isNative(Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class).getModifiers());
        } catch (Exception e) {
            return false;
        }
    }
    
    private static String getPreferenceStringUnused() {
        return "";
    }
    
    /**
     * Unlike the no-argument constructor, this one leaves libHelper untouched.
     */
    private PhoneInfoUtils(byte b) {
    }
    
    /**
     * True if the system class loader can load either decoded class name. Only when both lookups
     * fail does it report false.
     */
    private static boolean isXposedLoaded() {
        try {
            ClassLoader.getSystemClassLoader().loadClass(xposedHelperClassName);
            return true;
        } catch (Exception e) {
            try {
                ClassLoader.getSystemClassLoader().loadClass(xposedBridgeClassName);
                return true;
            } catch (ClassNotFoundException e2) {
                return false;
            }
        }
    }
    
    /**
     * Calls the static getDefault on the decoded class reflectively and returns the runtime class
     * name of the object it gives back. Any reflection failure or an empty name yields "".
     */
    private static String getActivityManagerClassName() {
        try {
            Method declaredMethod = Class.forName(new String(Base64.decode("YW5kcm9pZC5hcHAuQWN0aXZpdHlNYW5hZ2VyTmF0aXZl", 0))).getMethod("getDefault", new Class[0]);
            declaredMethod.setAccessible(true);
            String name = declaredMethod.invoke(null, new Object[0]).getClass().getName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        } catch (Exception e) {
        }
        return "";
    }
    
    /**
     * Searches the CLASSPATH environment variable for the literal substring. An unset variable
     * makes getenv return null, and the resulting exception reports false.
     */
    private static boolean hasXposedClasspath() {
        try {
            return System.getenv("CLASSPATH").contains("XposedBridge");
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * True when Runtime.exec(String[], String[], File) is declared native.
     */
    private static boolean isRuntimeExecNative() {
        try {
            return Modifier.isNative(Runtime.class.getDeclaredMethod("exec", new Class[]{String[].class, String[].class, File.class}).getModifiers());
        } catch (Exception e) {
            return false;
        }
    }
    
    // Bit flags for non-empty reflection caches of the Xposed helper class.
    private static int getXposedCacheFlags() {
        // A missing class leaves i at 0. Otherwise bit 2 marks a non-empty fieldCache, bit 4
        // methodCache and bit 8 constructorCache; all three non-empty gives 14. Each field is read
        // separately, so one failing lookup does not hide the others.
        Class<?> cls;
        int i = 0;
        try {
            cls = ClassLoader.getSystemClassLoader().loadClass(xposedHelperClassName);
        } catch (Exception e) {
            cls = null;
        }
        if (cls != null) {
            try {
                Field declaredField = cls.getDeclaredField("fieldCache");
                declaredField.setAccessible(true);
                if (((HashMap) declaredField.get(null)).keySet().size() > 0) {
                    i = 2;
                }
            } catch (Exception e2) {
            }
            try {
                Field declaredField2 = cls.getDeclaredField("methodCache");
                declaredField2.setAccessible(true);
                if (((HashMap) declaredField2.get(null)).keySet().size() > 0) {
                    i |= 4;
                }
            } catch (Exception e3) {
            }
            try {
                Field declaredField3 = cls.getDeclaredField("constructorCache");
                declaredField3.setAccessible(true);
                if (((HashMap) declaredField3.get(null)).keySet().size() > 0) {
                    i |= 8;
                }
            } catch (Exception e4) {
            }
        }
        return i;
    }
    
    /**
     * Returns true when the static disableHooks field reads false, and false when it reads true or
     * the class or field cannot be read.
     */
    private static boolean isXposedHooksDisabled() {
        try {
            Field declaredField = ClassLoader.getSystemClassLoader().loadClass(xposedBridgeClassName).getDeclaredField("disableHooks");
            declaredField.setAccessible(true);
            if (!((Boolean) declaredField.get(null)).booleanValue()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * True only when the named class declares a method with exactly these parameter types and that
     * method carries the native modifier. An unknown class or method reports false.
     */
    private static boolean isNativeMethodIn(String str, String str2, Class<?>... clsArr) {
        try {
            if (Modifier.isNative(Class.forName(str).getDeclaredMethod(str2, clsArr).getModifiers())) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Splits at the last '.' (char 46) into class and method and looks for a no-argument method.
     * "android.view.Display.getHeight" becomes class android.view.Display and method getHeight. A
     * string without a dot makes substring throw and returns false.
     */
    private static boolean isNativeMethodOf(String str) {
        try {
            int lastIndexOf = str.lastIndexOf(46);
            return isNativeMethodIn(str.substring(0, lastIndexOf), str.substring(lastIndexOf + 1, str.length()), new Class[0]);
        } catch (Exception e) {
            return false;
        }
    }
    
    // One character per listed method: '1' if it is native (hooked), else '0'.
    private static String getEmulatorCheckList() {
        String[] strArr = {"android.telephony.TelephonyManager.getDeviceId", "com.android.internal.telephony.PhoneProxy.getDeviceId", "com.android.internal.telephony.gsm.GSMPhone.getDeviceId", "com.android.internal.telephony.PhoneSubInfo.getDeviceId", "android.view.Display.getHeight", "android.net.wifi.WifiInfo.getBSSID", "com.android.server.ServerThread.initAndLoop", "android.net.wifi.WifiInfo.getSSID", "android.telephony.TelephonyManager.getSubscriberId", "android.telephony.TelephonyManager.getSimState", "android.bluetooth.BluetoothAdapter.getAddress", "android.net.wifi.WifiInfo.getIpAddress", "android.net.NetworkInfo.getType", "android.telephony.TelephonyManager.getNetworkOperatorName", "android.telephony.TelephonyManager.getDeviceSoftwareVersion", "android.os.Build.getRadioVersion", "android.telephony.TelephonyManager.getSimOperatorName", "android.telephony.TelephonyManager.getNetworkCountryIso", "android.view.Display.getWidth", "android.telephony.TelephonyManager.getSimCountryIso", "android.telephony.TelephonyManager.getPhoneType", "android.telephony.TelephonyManager.getSimSerialNumber", "android.net.wifi.WifiInfo.getMacAddress", "android.telephony.TelephonyManager.getNetworkType", "android.telephony.TelephonyManager.getLine1Number", "android.telephony.TelephonyManager.getNetworkOperator", "android.bluetooth.BluetoothDevice.getAddress"};
        // Both bounds are 27 and must stay equal to strArr's length. A class that cannot be loaded
        // gives '0'. If only the first entry is native, the result is "1" followed by 26 zeros.
        char[] cArr = new char[27];
        for (int i = 0; i < 27; i++) {
            if (isNativeMethodOf(strArr[i])) {
                cArr[i] = '1';
            } else {
                cArr[i] = '0';
            }
        }
        return String.valueOf(cArr);
    }
    
    /**
     * Same encoding as the MAC formatting: two lowercase hex digits per byte, no separators.
     * {0x01, 0xAB} becomes "01ab".
     */
    private static String bytesToHex(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer(bArr.length);
        for (byte b : bArr) {
            String hexString = Integer.toHexString(b & 255);
            if (hexString.length() == 1) {
                stringBuffer.append("0");
                stringBuffer.append(hexString);
            } else {
                stringBuffer.append(hexString);
            }
        }
        return String.valueOf(stringBuffer);
    }
    
    /**
     * Compares dot-separated numeric components left to right and returns -1, 0 or 1. "9.1"
     * against "9.0.0" gives 1. After the shared prefix, extra components count only if non-zero:
     * "10" equals "10.0", while "7" is less than "7.0.1". A non-numeric component throws
     * NumberFormatException to the caller.
     */
    private static int compareVersion(String str, String str2) {
        if (str.equals(str2)) {
            return 0;
        }
        String[] split = str.split("\\.");
        String[] split2 = str2.split("\\.");
        int min = Math.min(split.length, split2.length);
        int i = 0;
        int i2 = 0;
        while (i2 >= 0 && i2 < min) {
            i = Integer.parseInt(split[i2]) - Integer.parseInt(split2[i2]);
            if (i != 0) {
                break;
            }
            i2++;
        }
        if (i != 0) {
            return i > 0 ? 1 : -1;
        }
        int i3 = i2;
        while (i2 < split.length) {
            if (Integer.parseInt(split[i2]) > 0) {
                return 1;
            }
            i2++;
        }
        while (i3 < split2.length) {
            if (Integer.parseInt(split2[i3]) > 0) {
                return -1;
            }
            i3++;
        }
        return 0;
    }
    
    /**
     * Supported when the ROM version property is present and at least "7.0". An exception from
     * compareVersion is not caught here but in isOaidSupportedVendor.
     */
    private static boolean isVivoOaidSupported() {
        String property = getSystemProperty("ro.vivo.os.version");
        return !TextUtils.isEmpty(property) && compareVersion(property, "7.0") >= 0;
    }
    
    /**
     * Strips everything except digits and dots before comparing, so "V9.1" becomes "9.1", which is
     * at least "9.0.0" and gives true. An empty property or stripped value gives false.
     */
    private static boolean isOppoOaidSupported() {
        try {
            String property = getSystemProperty("ro.build.version.opporom");
            if (TextUtils.isEmpty(property)) {
                return false;
            }
            String replaceAll = property.replaceAll("[^\\d.]", "");
            if (!TextUtils.isEmpty(replaceAll) && compareVersion(replaceAll, "9.0.0") >= 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * For this vendor, support depends only on API level 23 or higher.
     */
    private static boolean isHuaweiOaidSupported() {
        return Build.VERSION.SDK_INT >= 23;
    }
    
    /**
     * Strips non-digits from the UI version name before comparing with "10": "V125" becomes "125"
     * and passes, "V9" becomes "9" and fails.
     */
    private static boolean isXiaomiOaidSupported() {
        try {
            String property = getSystemProperty("ro.miui.ui.version.name");
            if (TextUtils.isEmpty(property)) {
                return false;
            }
            String replaceAll = property.replaceAll("[^\\d.]", "");
            if (!TextUtils.isEmpty(replaceAll) && compareVersion(replaceAll, "10") >= 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * The upper-cased manufacturer must be one of the four listed strings, and its own version
     * check decides the result. buildDeviceInfo uses this both before the first OAID read and
     * before the second.
     */
    private static boolean isOaidSupportedVendor() {
        try {
            String upperCase = Build.MANUFACTURER.toUpperCase();
            if (!Arrays.asList(new String[]{"HUAWEI", "OPPO", "VIVO", "XIAOMI"}).contains(upperCase)) {
                return false;
            }
            if ("HUAWEI".equals(upperCase)) {
                return isHuaweiOaidSupported();
            }
            if ("OPPO".equals(upperCase)) {
                return isOppoOaidSupported();
            }
            if ("VIVO".equals(upperCase)) {
                return isVivoOaidSupported();
            }
            if ("XIAOMI".equals(upperCase)) {
                return isXiaomiOaidSupported();
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Lists only non-system packages; bit 1 is ApplicationInfo.FLAG_SYSTEM. Each entry holds the
     * package name and its first-install time in epoch milliseconds as a string. An exception
     * returns the entries gathered so far.
     */
    private static JSONArray getInstalledApps(PackageManager packageManager) {
        JSONArray jSONArray = new JSONArray();
        try {
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
            for (int i = 0; i < installedPackages.size(); i++) {
                PackageInfo packageInfo = installedPackages.get(i);
                if (packageInfo != null && packageInfo.applicationInfo != null && (packageInfo.applicationInfo.flags & 1) == 0) {
                    jSONArray.put(new JSONObject().put("name", packageInfo.packageName).put("first_time", String.valueOf(packageInfo.firstInstallTime)));
                }
            }
        } catch (Exception e) {
        }
        return jSONArray;
    }
    
    /**
     * Stores the token from the SsoClient callback under the "ext_sso" group with key "oaid", the
     * value getExtOaid later reads through OaidStore.
     */
    private static void saveExtOaid(Context context, String oaid) {
        AppPackageUtils.saveValue(context, "ext_sso", "oaid", oaid);
    }
    
    private static boolean alwaysTrue() {
        return true;
    }
    
    private static void doNothing() {
    }
    
    /**
     * Delegates to the no-argument constructor so the shared libHelper is created. SingletonHolder
     * builds the single instance through this path.
     */
    PhoneInfoUtils(char c) {
        this();
    }
    
    /**
     * Holding INSTANCE in a nested class delays construction, and with it libHelper creation,
     * until getInstance is first called.
     */
    static final class SingletonHolder {
        static final PhoneInfoUtils INSTANCE = new PhoneInfoUtils('\0');
        
        private SingletonHolder() {
        }
    }
}
