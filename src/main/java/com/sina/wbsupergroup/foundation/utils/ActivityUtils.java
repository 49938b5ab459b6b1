/*
 * Reports whether an activity, or the activity behind a context, is gone: null, finishing, or
 * destroyed on API 17 and later, where isDestroyed exists.
 */
package com.sina.wbsupergroup.foundation.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.sina.weibo.wcfc.utils.Utils;

public class ActivityUtils {

    public static boolean isDestroyedActivity(Activity activity) {
        return activity == null
                || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed());
    }

    public static boolean isDestroyedContext(Context context) {
        Activity activity = Utils.getActivityFromContext(context);
        // A context that yields no activity counts as alive, so callers carry on instead of
        // bailing out.
        if (activity == null){
            return false;
        }
        return isDestroyedActivity(activity);
    }
}
