/*
 * Reads device, build, telephony and network identifiers, all behind one static switch. Each
 * identifier getter returns an empty string, 0 or null while the switch is off, and each one
 * taking a context does the same for a null context. The telephony and network ones also do so on
 * Android M and later when READ_PHONE_STATE has not been granted. getCarrierName builds on
 * getCarrierType, and getPhoneNumber builds on getSubscriberIds. The UUID, soft-keyboard and
 * clipboard helpers ignore the switch.
 */
package com.base.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

public class DeviceInfo2 {

    /**
     * Starts false, so every gated getter returns its empty value until setEnabled(true) is
     * called.
     */
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        DeviceInfo2.enabled = enabled;
    }

    public static String getSdkVersion() {
        if (!enabled) {
            return "";
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        return Integer.toString(sdkVersion);
    }

    public static String getBrand() {
        if (!enabled) {
            return "";
        }
        return Build.BRAND;
    }

    public static String getCpuAbis() {
        if (!enabled) {
            return "";
        }
        // Joins the supported ABIs with a comma and a space and skips empty entries, so
        // {"arm64-v8a", "", "x86"} gives "arm64-v8a, x86". Before Lollipop, or when the array is
        // empty, the single legacy CPU_ABI is used instead.
        String cpuAbi = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] cpuAbis = Build.SUPPORTED_ABIS;
            if (cpuAbis != null && cpuAbis.length > 0) {
                StringBuilder builder = new StringBuilder();
                for (String abi: cpuAbis) {
                    if (!TextUtils.isEmpty(abi)) {
                        if (builder.length() > 0) {
                            builder.append(", ");
                        }
                        builder.append(abi);
                    }
                }
                cpuAbi =  builder.toString();
            } else {
                cpuAbi = Build.CPU_ABI;
            }
        } else {
            cpuAbi = Build.CPU_ABI;
        }
        return cpuAbi;
    }

    public static String getIpAddress(Context context) {
        if (null == context) {
            return "";
        }
        if (!enabled) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
        }
        try {
            String ipAddr = "";
            // Walks the interfaces in the order the system lists them and returns the first
            // address that is neither IPv6 nor loopback. A device with only loopback and IPv6
            // addresses yields an empty string, and so does a SocketException.
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {

                Enumeration<InetAddress> iaes = ((NetworkInterface) nis.nextElement()).getInetAddresses();
                while (iaes.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) iaes.nextElement();
                    if ((inetAddress instanceof Inet6Address)||inetAddress.isLoopbackAddress()) {
                        continue;
                    }
                    ipAddr = inetAddress.getHostAddress();
                    return ipAddr;
                }
            }
            return ipAddr;
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getBuildDisplay() {
        if (!enabled) {
            return "";
        }
        return Build.DISPLAY;
    }

    public static String getBuildFingerprint() {
        if (!enabled) {
            return "";
        }
        return Build.FINGERPRINT;
    }


    public static String getManufacturer() {
        if (!enabled) {
            return "";
        }
        String manufacturer = Build.MANUFACTURER;
        // A null or empty manufacturer becomes an empty string; otherwise it is upper-cased, so
        // "abc" comes back as "ABC".
        if(TextUtils.isEmpty(manufacturer)) {
            return "";
        } else {
            return manufacturer.toUpperCase();
        }
    }

    public static String getCarrierName(Context context) {
        if (null == context) {
            return "";
        }
        if (!enabled) {
            return "";
        }
        // Turns the code from getCarrierType into a display name. A code of 0 gives an empty
        // string; it covers a disabled switch, a missing permission or an unrecognised operator.
        int carrierType = getCarrierType(context);
        String carrierName = "";
        switch (carrierType) {
            case 1:
                carrierName = "中国移动";
                break;
            case 2:
                carrierName = "中国联通";
                break;
            case 3:
                carrierName = "中国电信";
                break;
            default:
                carrierName = "";
                break;
        }
        return carrierName;
    }

    /**
     * 获取手机卡类型 1:移动 2：联通 3：电信
     */
    public static int getCarrierType(Context context) {
        if (null == context) {
            return 0;
        }
        if (!enabled) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return 0;
            }
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // The SIM operator string is compared exactly against the four listed codes, and two
            // of them map to 1. Any other value, including an empty string or a missing telephony
            // service, gives 0.
            String iNumeric = telephonyManager.getSimOperator();
            if (iNumeric == null) {
                return 0;
            }
            if (iNumeric.equals("46000") || iNumeric.equals("46002")) {
                return 1;
            } else if (iNumeric.equals("46001")){
                return 2;
            } else if (iNumeric.equals("46003")){
                return 3;
            }
        }
        return 0;
    }

    public static String getProduct() {
        if (!enabled) {
            return "";
        }
        return Build.PRODUCT;
    }

    @SuppressLint("HardwareIds")
    public static String getSerial() {
        if (!enabled) {
            return "";
        }
        String serial = Build.SERIAL;
        return serial;
    }
    public static String generateUuid() {
        // A random UUID that differs on each call and is not stored, so it does not identify the
        // device across calls.
        String strUuid = UUID.randomUUID().toString();
        return strUuid;
    }

    public static void hideSoftInput(Activity activity, ResultReceiver resultReceiver) {
        // peekDecorView returns null when the window's decor has not been created yet, and then
        // nothing is hidden. The result receiver hears the outcome from the input method manager.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputMgr = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMgr != null && inputMgr.isActive()) {
                inputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0, resultReceiver);
            }
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        if(!enabled) {
            return "";
        }
        if (context == null)
            return "";
        // Reads the ANDROID_ID secure setting through the content resolver, with no permission
        // check, unlike the telephony getters.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getClipboardText(final Context context) {
        // Returns null, not an empty string, when the context is missing, the clipboard is empty
        // or the first item yields no text. Only the first clip item is read.
        if (context == null) {
            return null;
        }
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            final ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null) {
                    // coerceToText also turns URI and intent items into text, so clips that are
                    // not plain text can still give a string.
                    CharSequence str = item.coerceToText(context);
                    if (str != null) {
                        return str.toString();
                    }
                }
            }
        }
        return null;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        if (null == context) {
            return "";
        }
        if (!enabled) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
        }
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String strDeviceId = "";
        if (tm != null) {
            // Whatever getDeviceId returns, including null, is passed back unchanged; the empty
            // default applies only when the service is missing.
            strDeviceId = tm.getDeviceId();
        }
        return strDeviceId;
    }


    public static String getPhoneNumber(Context context) {
        if (null == context) {
            return "";
        }
        if (!enabled) {
            return "";
        }
        String strPhoneNum = "";
        // The value comes from the subscriber ids: slot 0 first, then slot 1 when slot 0 is empty,
        // with null turned into an empty string. For example, {"", "X"} gives "X" and {null} gives
        // "".
        String[] pubSubscriberId = getSubscriberIds(context);
        if(pubSubscriberId == null || pubSubscriberId.length == 0) {
            return strPhoneNum;
        }
        strPhoneNum = pubSubscriberId[0];
        if(TextUtils.isEmpty(strPhoneNum) && pubSubscriberId.length > 1) {
            strPhoneNum = pubSubscriberId[1];
        }
        if(strPhoneNum==null)strPhoneNum ="";
        return strPhoneNum;
    }

    public static String getModel() {
        if (!enabled) {
            return "";
        }
        return Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    public static String getSimSerial(Context context) {
        if (null == context) {
            return "";
        }
        if (!enabled) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
        }
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String simCardSerialno = "";
        if (tm != null) {
            simCardSerialno = tm.getSimSerialNumber();
        }
        return simCardSerialno;
    }

    public static String getWifiSsid(Context context) {
        if (null == context) {
            return "";
        }
        if (!enabled) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
        }
        // The Wi-Fi service is taken from the application context rather than the one passed in,
        // so the manager does not keep an activity alive.
        Context appContext = context.getApplicationContext();
        WifiManager wifiManager = (WifiManager)appContext.getSystemService(Context.WIFI_SERVICE);
        if(wifiManager == null) {
            return "";
        }
        WifiInfo wInfo = wifiManager.getConnectionInfo();
        if(wInfo == null) {
            return "";
        }
        String ssid = wInfo.getSSID();
        if(TextUtils.isEmpty(ssid)) {
            return "";
        }
        // getSSID wraps names in double quotes when they decode as UTF-8, so every quote is
        // stripped: "\"Home\"" becomes Home, and quotes inside the name go too.
        return ssid.replace("\"", "");
    }

    public static void showSoftInput(Activity activity, ResultReceiver resultReceiver) {
        View view = activity.getWindow().peekDecorView();
        InputMethodManager inputMgr = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr != null && inputMgr.isActive()) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example through
            // hideSoftInput.
            inputMgr.showSoftInput(view, InputMethodManager.SHOW_FORCED, resultReceiver);
        }
    }

    @SuppressLint("HardwareIds")
    public static String getSubscriberId2(Context context) {
        if (null == context) {
            return "";
        }
        if (!enabled) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
        }
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = "";
        if (tm != null) {
            imsi = tm.getSubscriberId();
        }
        return imsi;
    }

    public static void clearClipboard(Context context) {
        if (context == null) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            try {
                // Clearing is done by replacing the primary clip with an empty plain-text clip;
                // any exception from the clipboard service is printed and ignored.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    public static String getOsRelease() {
        if (!enabled) {
            return "";
        }
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        if (!enabled) {
            return "";
        }
        // Manufacturer and model are joined with two spaces, and the manufacturer is not
        // upper-cased here as it is in getManufacturer.
        return Build.MANUFACTURER + "  " + Build.MODEL;
    }

    /**
     * 获取双卡的IMSI.
     */
    @SuppressLint("HardwareIds")
    public static String[] getSubscriberIds(Context context) {
        // Returns null when disabled, without a context, without READ_PHONE_STATE on M and later,
        // or without a telephony service. Every other path returns a two-slot array whose entries
        // may be null or empty.
        if (null == context) {
            return null;
        }
        if (!enabled) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }

        String[] imsi = new String[2];
        try {
            try {
                imsi[0] = tm.getSubscriberId();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return imsi;
            }

            // Slot 1 is tried by up to three reflective lookups in turn, and each later lookup
            // runs only while slot 1 is still empty. An exception or initializer error in one step
            // sets slot 1 to an empty string and lets the next step try.
            try {
                Method method = tm.getClass().getDeclaredMethod("getSubscriberIdGemini",new Class[]{int.class});
                method.setAccessible(true);
                imsi[1] = (String) method.invoke(tm,new Object[]{ 1 });

            } catch (Exception   e) {
                imsi[1] = "";
            } catch (ExceptionInInitializerError e2) {
                imsi[1] = "";
                e2.printStackTrace();
            }

            try {
                if (TextUtils.isEmpty(imsi[1])) {
                    Class<?> phoneFactoryClass = Class.forName("com.android.internal.telephony.PhoneFactory");
                    Method method = phoneFactoryClass.getDeclaredMethod("getSubscriberIdGemini",new Class[]{int.class});
                    String serviceName = Context.TELEPHONY_SERVICE;
                    // The PhoneFactory result is used as a system service name for a second
                    // TelephonyManager, whose default subscriber id fills slot 1.
                    TelephonyManager manager = (TelephonyManager) context.getSystemService((String) method.invoke(phoneFactoryClass, new Object[]{serviceName, 1}));
                    imsi[1] = manager.getSubscriberId();
                }

            } catch (Exception  e) {
                imsi[1] = "";
            } catch (ExceptionInInitializerError e2) {
                imsi[1] = "";
                e2.printStackTrace();
            }

            try {
                if (TextUtils.isEmpty(imsi[1])) {
                    // This last fallback calls a getSubscriberId(int) method on the manager's own
                    // class with slot index 1.
                    Class<?> phoneFactoryClass = tm.getClass();
                    Method method = phoneFactoryClass.getDeclaredMethod("getSubscriberId", new Class[]{int.class});
                    method.setAccessible(true);
                    imsi[1] = (String) method.invoke(tm, new Object[] { 1});
                }
            } catch (Exception e) {
                imsi[1] = "";
            } catch (ExceptionInInitializerError e2) {
                imsi[1] = "";
                e2.printStackTrace();
            }
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return imsi;
    }
}
