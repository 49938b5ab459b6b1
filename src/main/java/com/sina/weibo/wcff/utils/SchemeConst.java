/*
 * Holds the URL query keys, scheme names, scheme strings and bridge host names used by scheme
 * handling. getANChaohuaScheme builds the app-specific chaohua scheme by prefixing the AN value
 * from ExternalConfigManager, and caches it once that value is available.
 */
package com.sina.weibo.wcff.utils;

import android.text.TextUtils;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.expose.api.ExternalConfigManager;

/**
 * SchemeConst
 */
public class SchemeConst {

    public static final String QUERY_KEY_URL = "url";
    public static final String QUERY_KEY_CLOSE_CALL_BACK = "needcallback";

    // WEIBO scheme
    public static final String WEIBO_SCHEME_HTTP = "http";
    public static final String WEIBO_SCHEME_HTTPS = "https";
    public static final String WEIBO_SPORTS_URI_SCHEME = "sinasports";
    public static final String WEIBO_CHAOHUA_URI_SCHEME = "chaohua";
    /**
     * Stays null until a non-empty AN is found. Until then, every call goes back to the config
     * manager again.
     */
    private static String AN_WEIBO_CHAOHUA_URI_SCHEME;
    public static final String SCHEME_AB = "chaohua://setting/ab";
    public static final String SCHEME_COMPOSER = "chaohua://composer";
    public static final String HOST_BRIDGE_INVOKE_MESSAGE = "bridge_invoke_message";
    public static final String HOST_BRIDGE_BRIDGE_INITIALIZE = "bridge_initialize";
    public static final String HOST_BRIDGE_TRANSFER_DATA = "bridge_transfer_data";
    public static String getANChaohuaScheme() {
        // While the hub, the config manager or the AN is missing, the plain "chaohua" is returned
        // without caching. Prefix checks in SchemeUtils.isIllegalUrl then match any URL starting
        // with "chaohua".
        if(AN_WEIBO_CHAOHUA_URI_SCHEME == null) {
            ExternalManagerHub holder = ExternalManagerHub.getInstance();
            if(holder == null) {
                return WEIBO_CHAOHUA_URI_SCHEME;
            }
            ExternalConfigManager externalConfigManager = holder.getConfigManager();
            if (externalConfigManager == null) {
                return WEIBO_CHAOHUA_URI_SCHEME;
            }
            String an = externalConfigManager.getAN();
            if(TextUtils.isEmpty(an)) {
                return WEIBO_CHAOHUA_URI_SCHEME;
            }
            // Once cached, the value is never recomputed. With a hypothetical AN of "xx", the
            // result is "xxchaohua" for the rest of the process.
            AN_WEIBO_CHAOHUA_URI_SCHEME = an + WEIBO_CHAOHUA_URI_SCHEME;
        }
        return AN_WEIBO_CHAOHUA_URI_SCHEME;
    }
}
