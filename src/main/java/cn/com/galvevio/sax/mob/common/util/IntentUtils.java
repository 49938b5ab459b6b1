/*
 * Helps decide whether an ad link should open another app: isDeepLink checks the URL scheme, and
 * deviceCanHandleIntent asks the package manager for a matching activity before launch.
 */
package cn.com.galvevio.sax.mob.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 唤起第三方应用的判断
 */
public class IntentUtils {

    /**
     * 有scheme且不是http(s)的链接是deeplink
     */
    public static boolean isDeepLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return !TextUtils.isEmpty(scheme) && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }

    /**
     * 设备上有应用能处理这个intent
     */
    public static boolean deviceCanHandleIntent(Context context, Intent intent) {
        try {
            // A runtime failure in the package manager query is reported as no handler.
            return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
