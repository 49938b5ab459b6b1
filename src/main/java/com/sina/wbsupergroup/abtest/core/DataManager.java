/*
 * Reads and writes feature-config maps as JSON strings in the AB database, one row per uid and
 * mode pair. The row key joins the two with an underscore: uid 123 in MODE_ONLINE is stored under
 * 123_ab_mode_online.
 */
package com.sina.wbsupergroup.abtest.core;

import android.content.Context;
import android.text.TextUtils;

import com.sina.wbsupergroup.abtest.db.WeiboABDBManager;
import com.sina.wbsupergroup.abtest.util.Utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataManager {

    public static final String MODE_ONLINE = "ab_mode_online";
    public static final String MODE_GlOBAL = "ab_mode_global";
    public static final String MODE_DEBUG = "ab_mode_debug";
    public static final String GlOBAL_UID = "ab_global_uid";

    public static Map<String, String> getConfigs(Context context, String uid, String mode) {

        // Without a context or uid nothing is read and an empty map is returned.
        if (context == null || TextUtils.isEmpty(uid)) {
            return new ConcurrentHashMap<>();
        }

        String dkey = uid + "_" + mode;
        String lastFeatureSet = WeiboABDBManager.getInstance(context).getString(dkey);

        return Utils.convertJson2Map(lastFeatureSet);
    }

    public static boolean saveConfigs(Context context, String uid, String mode, Map<String, String> configs) {

        String obj = Utils.convertMap2Json(configs);

        return saveConfigs(context, uid, mode, obj);
    }

    public static boolean saveConfigs(Context context, String uid, String mode, String obj) {

        // Returns false and writes nothing when the context is null, the uid is empty or the JSON
        // is empty; otherwise the row for the key is replaced and true is returned.
        if (context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(obj)) {
            return false;
        }

        String dkey = uid + "_" + mode;
        WeiboABDBManager.getInstance(context).putString(dkey, obj);

        return true;
    }
}
