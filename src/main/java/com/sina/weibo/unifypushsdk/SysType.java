/*
 * Detects which vendor push service the device supports, and tests bit flags in a bind options
 * mask. getSysType probes in a fixed order: Huawei EMUI API level first, then vivo, OPPO and
 * Xiaomi. Each probe turns a caught failure into a negative answer. isMeizuSysChannel is never
 * called by getSysType, so SYS_TYPE_MEIZU is not returned there.
 */
package com.sina.weibo.unifypushsdk;

import android.content.Context;

import com.sina.weibo.core.utils.LogUtil;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Method;

public enum SysType {
    SYS_TYPE_DEFAULT,
    SYS_TYPE_MIUI,
    SYS_TYPE_HUAWEI,
    SYS_TYPE_MEIZU,
    SYS_TYPE_VIVO,
    SYS_TYPE_OPPO;

    /**
     * Single-bit flags, so one options int can enable several vendors; for example, 0x0003 turns
     * on both MIUI and Huawei.
     */
    public static final int FLAG_MIUI = 0x0001;         // BINARY 0000 0001
    public static final int FLAG_HUAWEI = 0x0002;       // BINARY 0000 0010
    public static final int FLAG_MEIZU = 0x0008;        // BINARY 0000 1000
    public static final int FLAG_VIVO = 0x0010;        // BINARY 0001 0000
    public static final int FLAG_OPPO = 0x0020;        // BINARY 0010 0000

    private static final String EMUI_PREFIX = "EmotionUI_";

    public static final SysType getSysType(Context context) {
        SysType type;

        int huawei = 0;
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection. A
            // missing or non-numeric property, or a reflection failure, leaves the level at 0,
            // which is below the threshold.
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getDeclaredMethod("get", String.class);
            huawei=Integer.parseInt((String) get.invoke(SystemProperties, "ro.build.hw_emui_api_level"));
        } catch (Exception e) {
            LogUtil.e("SysType", e.toString());
        }

        // The order decides devices that pass several probes. An EMUI API level of 11 or more wins
        // over every other check, and Xiaomi is tested last.
        if (huawei>=11){
            type = SYS_TYPE_HUAWEI;
        } else if (isVivoSysChannel(context)) {
            type = SYS_TYPE_VIVO;
        } else if(isOppoSysChannel(context)){
            type = SYS_TYPE_OPPO;
        } else if (isMiuiSysChannel(context)) {
            type = SYS_TYPE_MIUI;
        } else {
            type = SYS_TYPE_DEFAULT;
        }

        return type;
    }

    /**
     * Needs the Meizu push SDK utility class at runtime. Without it the lookup throws and the
     * method returns false.
     */
    public static boolean isMeizuSysChannel(Context context) {
        try {
            Class<?> clazz = Class.forName("com.meizu.cloud.pushsdk.util.MzSystemUtils");
            Method method = clazz.getMethod("isBrandMeizu");
            return (Boolean) method.invoke(null);		//反射方法调用
        } catch (Exception e) {
            PushLogUtil.d("SysType", e.toString());
        }
        return false;
    }

    //判断是否是华为手机
    public static boolean isHuaweiSysChannel(Context context){
        // Repeats the EMUI level probe from getSysType, where level 11 or higher counts as Huawei.
        Class<?> SystemProperties = null;
        int huawei = 0;
        try {
            SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getDeclaredMethod("get", String.class);
            huawei=Integer.parseInt((String) get.invoke(SystemProperties, "ro.build.hw_emui_api_level"));
        } catch (Exception e) {
            LogUtil.e("SysType", e.toString());
        }
        //华为emui版本11以上
        return huawei>=11;
    }

    /**
     * An exception from the MiPush check is swallowed and reads as false.
     */
    public static boolean isMiuiSysChannel(Context context) {
        boolean miuiMode = false;
        try{
            miuiMode = MiPushClient.shouldUseMIUIPush(context);
        }catch(Exception e){
        }

        LogUtil.d("SysType", "isMIUISysChannel: " + miuiMode);
        return miuiMode;
    }

    /**
     * An exception from the vivo SDK is logged and reads as unsupported.
     */
    public static boolean isVivoSysChannel(Context context) {
        boolean vivoMode = false;
        try{
            vivoMode = com.vivo.push.PushClient.getInstance(context).isSupport();
        }catch(Exception e){
            LogUtil.d("SysType", "isVivoSysChannel: " + e.getMessage());
        }

        LogUtil.d("SysType", "isVivoSysChannel: " + vivoMode);
        return vivoMode;
    }

    /**
     * An exception from the OPPO SDK is swallowed and reads as unsupported.
     */
    public static boolean isOppoSysChannel(Context context) {
        boolean oppoMode = false;
        try{
            oppoMode = com.coloros.mcssdk.PushManager.isSupportPush(context);
        }catch(Exception e){
        }

        LogUtil.d("SysType", "isOPPOSysChannel: " + oppoMode);
        return oppoMode;
    }

    /**
     * Each isNot check is true when its flag bit is clear. Example: options 0x0009 sets the MIUI
     * and Meizu bits, so isNotMiui and isNotMeizu return false, while isNotHuawei, isNotVivo and
     * isNotOppo return true.
     */
    public static boolean isNotMeizu(int options) {
        return (options & FLAG_MEIZU) != FLAG_MEIZU;
    }

    public static boolean isNotMiui(int options) {
        return (options & FLAG_MIUI) != FLAG_MIUI;
    }

    public static boolean isNotHuawei(int options) {
        return (options & FLAG_HUAWEI) != FLAG_HUAWEI;
    }

    public static boolean isNotVivo(int options) {return (options & FLAG_VIVO) != FLAG_VIVO;}

    public static boolean isNotOppo(int options) {return (options & FLAG_OPPO) != FLAG_OPPO;}


}
