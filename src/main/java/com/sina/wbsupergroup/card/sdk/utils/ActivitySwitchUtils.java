/*
 * Applies an activity's enter and exit transition animations by calling overridePendingTransition
 * through reflection. fadingInAnimation is the preset that passes the fade-in and fade-out
 * resources.
 */
package com.sina.wbsupergroup.card.sdk.utils;

import android.app.Activity;
import android.os.Build;

import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.common.exttask.Reflection;

public class ActivitySwitchUtils {
    /**
     * 渐显动画
     *
     * @param activity
     */
    public static void fadingInAnimation(Activity activity) {
        startActivityAnimation(activity, R.anim.sg_res_fade_in, R.anim.sg_res_fade_out);
    }

    public static void startActivityAnimation(Activity activity, int enter_anim,
                                               int exit_anim) {
        // The call runs only from the ECLAIR API level on. Any exception from the reflective call
        // is caught and dropped, so callers never see a failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            try {
                new Reflection().invokeMethod(activity, "overridePendingTransition",
                        new Class[]{int.class, int.class},
                        new Object[]{enter_anim, exit_anim});
            } catch (Exception e) {
            }
        }
    }

}
