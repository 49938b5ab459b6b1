// Stand-in for the Weibo SSO SDK (not served by any registry).
package com.weibo.ssosdk;

import android.content.Context;

/**
 * Keeps a vendor's device id where AppPackageUtils keeps them.
 */
public class OaidSaver {

    public static void save(Context context, String vendor, String key, String value) {
        AppPackageUtils.save(context, vendor, key, value);
    }
}
