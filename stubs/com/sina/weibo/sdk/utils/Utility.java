// Stand-in for the Weibo open SDK (not served by any registry).
package com.sina.weibo.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.sina.weibo.core.utils.MD5;

public class Utility {

    /**
     * MD5 (hex) of the first signing certificate of the package; null when it has none.
     */
    @SuppressWarnings("deprecation")
    public static String getSign(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            Signature signature = info.signatures[0];
            return MD5.hexdigest(signature.toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
