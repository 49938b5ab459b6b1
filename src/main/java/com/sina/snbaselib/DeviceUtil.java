/*
 * Reads device identifiers: the Bluetooth MAC, subscriber ids for up to two SIM slots, and the
 * IMEI. Results are cached in static fields so later calls skip the system query. It also builds a
 * device key from build properties and checks the call stack for a hooking framework. Lookups take
 * the Context from ContextHolder, so ContextHolder.init must come first, and they check
 * permissions through PermissionUtil. setDisabled turns the identifier getters into early returns,
 * and failures are swallowed, leaving empty or default values.
 */
package com.sina.snbaselib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.sina.snbaselib.log.Logger2;

import android.provider.Settings;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceUtil {

    static {
        new HashMap<String, String>(){{
            put("CMCC", "\u4e2d\u56fd\u79fb\u52a8");
            put("CUCC", "\u4e2d\u56fd\u8054\u901a");
            put("CTCC", "\u4e2d\u56fd\u7535\u4fe1");
            put("CTTT", "\u4e2d\u56fd\u94c1\u901a");
        }};
    }

    /**
     * Stored when the Bluetooth lookup yields null or an empty string; it is public and mutable,
     * so a change affects only lookups made afterwards.
     */
    public static String defaultValue = "unknown";
    /**
     * When true, getBluetoothMac and getImei return null and getImsis returns the current array
     * without querying.
     */
    private static boolean disabled = false;

    private static String bluetoothMac;
    /**
     * Slot 0 holds the primary SIM's subscriber id and slot 1 the second SIM's, or "" when no
     * second id was found.
     */
    private static String[] imsis = new String[2];
    private static String imei;

    public static final List<String> invalidMacs = new ArrayList<>();
    public static final List<String> invalidValues = new ArrayList<>();

    static {
        invalidMacs.add("00:00:00:00:00:00");
        invalidMacs.add("02:00:00:00:00:00");
        invalidMacs.add("ff:ff:ff:ff:ff:ff");
        invalidValues.add("");
        invalidValues.add("null");
    }

    /**
     * Set once the system has been asked, even if it returned nothing, so later calls do not query
     * again.
     */
    private static boolean imeiRequested = false , imsiRequested = false;
    /**
     * 获取蓝牙Mac地址，禁用时返回null
     */
    @SuppressLint("HardwareIds")
    @RequiresPermission(Manifest.permission.BLUETOOTH)
    public static String getBluetoothMac() {
        if (disabled) {
            return null;
        }
        // defaultValue is cached too, so a lookup that came back empty is not retried; only an
        // exception leaves the field empty for another attempt.
        if (!TextUtils.isEmpty(bluetoothMac)) {
            return bluetoothMac;
        }

        try {
            // Starts from the first invalidMacs entry, which is cached and returned when the
            // context is missing or the permission is not granted.
            String result = invalidMacs.get(0);
            Context context = ContextHolder.getInstance().getContext();
            if (context != null && PermissionUtil.hasPermissions(context, Manifest.permission.BLUETOOTH)) {

                // On API 23 through 25 the address comes from the secure setting; on other
                // versions it comes from the default adapter, which is null on devices without
                // Bluetooth.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    result = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
                } else {
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (bluetoothAdapter != null) {
                        result =  bluetoothAdapter.getAddress();
                    }
                }
            }

            if (TextUtils.isEmpty(result)) {
                result = defaultValue;
            }
            bluetoothMac = result;

            Logger2.debug("privacy getBluetoothMAC : " + bluetoothMac);
        } catch (Throwable ignore) {
        }

        return bluetoothMac;
    }
    
    public static String[] getImsis() {
        if (imsis == null) {
            imsis = new String[2];
        }
        if (disabled) {
            return imsis;
        }
        // && binds tighter than ||, so the cached array is returned either when slot 0 is filled
        // or when a lookup was already attempted.
        if (imsis.length > 0 && !TextUtils.isEmpty(imsis[0]) || imsiRequested) {
            return imsis;
        }
        Context context = ContextHolder.getInstance().getContext();
    
        // Without a context or READ_PHONE_STATE the array is returned as it stands, which on a
        // first call is two nulls.
        if ((context != null && PermissionUtil.hasPermissions(context, Manifest.permission.READ_PHONE_STATE))){
            try {
                TelephonyManager telephoneManager1 = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Set before the query, so an exception from getSubscriberId still prevents later
                // attempts.
                imsiRequested = true;
                imsis[0] = telephoneManager1.getSubscriberId();
                Logger2.debug("privacy getImSi : " + imsis[0]);
                /**
                 * 通过反射获取多卡中的imsi号码
                 */
                try {
                    // The second SIM's id is sought through up to three fallbacks, each tried only
                    // if slot 1 is still empty: a getSubscriberIdGemini(int) method on the
                    // manager, a PhoneFactory lookup yielding a second service name, then
                    // getSubscriberId(int). Each failure sets slot 1 to "" so the next fallback
                    // runs.
                    Method method1 = telephoneManager1.getClass().getDeclaredMethod("getSubscriberIdGemini", int.class);
                    method1.setAccessible(true);
                    imsis[1] = (String) method1.invoke(telephoneManager1, 1);
                } catch (Exception e) {
                    imsis[1] = "";
                } catch (ExceptionInInitializerError e) {
                    // ExceptionInInitializerError is an Error rather than an Exception, so it
                    // needs its own catch; other Errors reach the outer Throwable catch.
                    imsis[1] = "";
                    e.printStackTrace();
                }
    
                if (SNTextUtils.isEmpty(imsis[1])){
                    try {
                        Class PhoneFactory = Class.forName("com.android.internal.telephony.PhoneFactory");
                        Method method = PhoneFactory.getDeclaredMethod("getSubscriberIdGemini", int.class);
                        String subscriberIdGemini = (String) method.invoke(PhoneFactory, "phone", Integer.valueOf(1));
                        TelephonyManager telephonyManager2 = (TelephonyManager) context.getSystemService(subscriberIdGemini);
                        imsis[1] = telephonyManager2.getSubscriberId();
                    } catch (Exception e) {
                        imsis[1] = "";
                    } catch (ExceptionInInitializerError e) {
                        imsis[1] = "";
                        e.printStackTrace();
                    }
                }
                
                if (SNTextUtils.isEmpty(imsis[1])){
                    try {
                        Method method1 = telephoneManager1.getClass().getDeclaredMethod("getSubscriberId", int.class);
                        method1.setAccessible(true);
                        imsis[1] = (String) method1.invoke(telephoneManager1, 1);
                    } catch (Exception e) {
                        imsis[1] = "";
                    } catch (ExceptionInInitializerError e) {
                        imsis[1] = "";
                        e.printStackTrace();
                    }
                }
            } catch (IllegalArgumentException e) {
                /**
                 * 非法参数异常
                 */
                e.printStackTrace();
            } catch (Throwable e) {
                /**
                 * 所有的异常
                 */
                e.printStackTrace();
            }
        }
        return imsis;
    }

    @SuppressLint("MissingPermission")
    @Nullable
    public static String getImei() {
        if (disabled) {
            // Returns null while disabled, even if an IMEI is already cached.
            return null;
        }
        return fetchImei();
    }


    /**
     * Get device key
     *
     * @return String
     */
    public static String getDeviceKey() {
        // For manufacturer "M", brand "B" and model "X1" the key is "M__B__X1"; an empty field
        // still keeps both separators around it.
        StringBuilder deviceKeyBuilder = new StringBuilder();
        deviceKeyBuilder.append(Build.MANUFACTURER).append("__");
        deviceKeyBuilder.append(Build.BRAND).append("__");
        deviceKeyBuilder.append(Build.MODEL);

        return deviceKeyBuilder.toString();
    }


    @SuppressLint("MissingPermission")
    @Nullable
    public static String fetchImei() {
        // Runs only while no IMEI is cached and none has been requested; if the permission is
        // missing, imeiRequested stays false, so a later call tries again.
        if (TextUtils.isEmpty(imei) && !imeiRequested) {
            try {
                Context context = ContextHolder.getInstance().getContext();
                // If the context is null the calls below throw, and the catch leaves the method
                // returning the current imei.
                if (PermissionUtil.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)){
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context
                            .TELEPHONY_SERVICE);
                    imeiRequested = true;
                    imei = telephonyManager.getDeviceId();
                }
                // Values SNTextUtils.isInvalid rejects are stored as "". Once imeiRequested is
                // true, later calls return that value without asking again.
                imei = SNTextUtils.isInvalid(imei) ? "" : imei;
                Logger2.debug("privacy getImei : " + imei);
            } catch (Exception e) {
            }
        }
        return imei;
    }

    /**
     * "" means not yet checked; afterwards it holds "Yes" or "No", so the stack is inspected at
     * most once per successful check.
     */
    private static String hookState = "";

    /**
     * hook检测
     */
    public static boolean isHookedByXposed() {
        try {
            if (!SNTextUtils.isEmpty(hookState)) {
                return ("Yes".equals(hookState)) ? true : false;
            }

            try {
                // A throwaway exception captures the current call stack. A
                // de.robv.android.xposed.XposedBridge main frame marks a process started through
                // that class, and a handleHookedMethod frame marks a hooked method on the stack.
                throw new Exception("findhook");
            } catch (Exception e) {
                for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                    if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge") && stackTraceElement.getMethodName().equals("main")) {
                        Logger2.info("HookDetection", "Xposed is active on the device.");
                        hookState = "Yes";
                        return true;
                    }
                    if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge") && stackTraceElement.getMethodName().equals("handleHookedMethod")) {
                        Logger2.info("HookDetection", "A method on the stack trace has been hooked using Xposed.");
                        hookState = "Yes";
                        return true;
                    }
                }
                hookState = "No";
                return false;
            }
        } catch (Throwable e) {
            // Reports false without setting hookState, so the next call checks again.
            Logger2.error(e, "");
            return false;
        }
    }

    public static void setDisabled(boolean disabled) {
        // Affects only later getter calls; cached values stay in place and are returned again
        // after re-enabling.
        DeviceUtil.disabled = disabled;
    }
}
