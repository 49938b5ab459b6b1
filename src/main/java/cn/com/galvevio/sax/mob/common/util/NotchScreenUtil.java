/*
 * Reports whether the device looks like it has a screen notch, using several vendor-specific
 * probes. Each probe uses reflection, a system property or a package-manager feature flag. The
 * first answer is cached in static fields, so later calls skip the probes and ignore their
 * context. It also tests whether the app is in a split "magic window" mode by searching the
 * configuration's string form.
 */
package cn.com.galvevio.sax.mob.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.sina.snbaselib.SNTextUtils;

import java.lang.reflect.Method;

/**
 * 带有刘海屏判断 返回是否有刘海
 */
public class NotchScreenUtil {
    /**
     * Cached answer, valid only once mIsInit is true.
     */
    private static boolean mIsNotchScreen;
    /**
     * Set after the first full computation. After that, hasNotchScreen returns the cached answer
     * at once.
     */
    private static boolean mIsInit;

    /**
     * 放回是否疑似刘海屏
     */
    public static boolean hasNotchScreen(Context context) {

        if (mIsInit) {
            return mIsNotchScreen;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mIsNotchScreen = false;
        }

        // The probes run in order and stop at the first true. Each one turns its own failures into
        // false.
        if(hasNotchAtXiaomi(context)||hasNotchAtHuawei(context)||hasNotchAtOPPO(context)||hasNotchAtVivo(context)){
            mIsNotchScreen=true;
        }

        mIsInit = true;
        return mIsNotchScreen;
    }

    public static boolean hasNotchAtHuawei(Context context){
        try{
            // The vendor class is loaded through the given context's class loader. Its static
            // no-argument method is then invoked, and any reflection failure falls through to
            // false.
            ClassLoader cl = context.getClassLoader();
            try{
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                return (boolean) get.invoke(HwNotchSizeUtil);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            return false;
        }

        return false;
    }

    public static boolean hasNotchAtOPPO(Context context){
        try{
            try{
                // True only when the package manager declares this feature name.
                return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            return false;
        }

        return false;
    }

    public static boolean hasNotchAtVivo(Context context){
        try{
            ClassLoader cl = context.getClassLoader();
            try{
                Class ftFeature = cl.loadClass("android.util.FtFeature");
                Method get = ftFeature.getMethod("isFeatureSupport",int.class);
                // The flag argument is passed to the static feature-check method as is.
                return (boolean) get.invoke(ftFeature, 0x00000020);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            return false;
        }

        return false;
    }

    public static boolean hasNotchAtXiaomi(Context context){
        int result = 0;
        // The probe runs only on an exact manufacturer match. The system property is read with a
        // default of 0, so an absent property means no notch.
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            try {
                @SuppressLint("PrivateApi")
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method get = systemProperties.getMethod("getInt", String.class, int.class);
                result = (int) get.invoke(null, "ro.miui.notch", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the value 1 counts as a notch.
        return result == 1;
    }

    public static boolean isInMagicWindow(Context context){
        // A null context never counts as being in the mode.
        if(context == null){
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        String configStr = configuration.toString();

        if(SNTextUtils.isBlank(configStr)){
            return false;
        }

        // Either marker string in the configuration text is enough.
        return configStr.contains("hwMultiwindow-magic") || configStr.contains("hw-magic-windows");
    }

}
