/*
 * Holds the feature switches passed in by the host, keyed by the string constants below. The
 * static map is replaced whole by setGkValues and read through getGkValue. A missing or null entry
 * reads as off. The overloads that take an AdDataEngine skip this map and ask the engine's own
 * getGkValue, so there are two sources for the same keys.
 */
package cn.com.galvevio.sax.mob.common.util;

import cn.com.galvevio.sax.mob.AdDataEngine;

import java.util.HashMap;
import java.util.Map;

public class SaxGkConfig {

    public static final String GK_USE_HTTP_URL_CONNECTION = "gk_use_httpurlconnection";
    public static final String GK_SAX_REALTIME_POLICY = "gk_realtime_policy";
    public static final String GK_SAX_REALTIME_LOAD_MATERIAL = "gk_realtime_load";
    public static final String GK_SAX_PRELOAD_MATERIAL = "gk_preload_material";
    public static final String GK_SAX_SUPPORT_HTTPS = "gk_support_https";
    public static final String GK_HANDLE_ERROR_EXPOSURE = "gk_handle_error_exposure";
    public static final String GK_USE_NEW_MATERIAL_RULES = "gk_use_new_material_rules";
    public static final String GK_INNER_AD_LOW_PRIORITY_SHOW = "gk_inner_ad_low_priority_show";

    /**
     * 宿主传入的gk开关, 由广告数据引擎创建时设置; 没有设置的开关为关
     */
    private static final Map<String, Boolean> gkValues = new HashMap<>();

    /**
     * Clears the map before copying, so keys absent from the new map turn off, and a null argument
     * turns every switch off. It shares a lock with getGkValue, so readers never see a half-copied
     * map.
     */
    public static synchronized void setGkValues(Map<String, Boolean> values) {
        gkValues.clear();
        if (values != null) {
            gkValues.putAll(values);
        }
    }

    private static synchronized boolean getGkValue(String key) {
        Boolean value = gkValues.get(key);
        // A null Boolean counts as false rather than failing on unboxing.
        return value != null && value;
    }

    public static boolean isUseHttpConnection() {
        return getGkValue(GK_USE_HTTP_URL_CONNECTION);
    }

    public static boolean isSupportHttps() {
        return getGkValue(GK_SAX_SUPPORT_HTTPS);
    }

    public static boolean isUseNewMaterialRules() {
        return getGkValue(GK_USE_NEW_MATERIAL_RULES);
    }

    public static boolean isPreloadCacheMaterial() {
        return getGkValue(GK_SAX_PRELOAD_MATERIAL);
    }

    public static boolean isInnerAdLowPriorityShow() {
        return getGkValue(GK_INNER_AD_LOW_PRIORITY_SHOW);
    }

    /**
     * 实时加载物料: gk开关打开且物料超时时间大于0
     */
    public static boolean isRealtimeLoadMaterial(long materialTimeout) {
        // Both conditions must hold. A timeout of 0 gives false even with the switch on.
        return getGkValue(GK_SAX_REALTIME_LOAD_MATERIAL) && materialTimeout > 0;
    }

    /**
     * 实时策略的总gk开关
     */
    public static boolean isRealtimeLoadPolicy(AdDataEngine adDataEngine) {
        // A null engine means the policy is off.
        return adDataEngine != null && adDataEngine.getGkValue(GK_SAX_REALTIME_POLICY);
    }

    /**
     * 真正确定在信息接口返回时，是否进行物料的实时加载;
     * 注意点：两个参数决定这个值：
     * 1. 总gk；
     * 2. materialTimeout的值；
     */
    public static boolean isRealtimeLoadMaterial(AdDataEngine adDataEngine) {
        // Same rule as the timeout overload, but the switch and the timeout both come from the
        // engine. A null engine gives false.
        return adDataEngine != null && adDataEngine.getGkValue(GK_SAX_REALTIME_LOAD_MATERIAL)
                && adDataEngine.getMaterialTimeout() > 0;
    }

    /**
     * 确定是否本地展示请求回来的素材
     */
    public static boolean isPreloadCacheMaterial(AdDataEngine adDataEngine) {
        return adDataEngine != null && adDataEngine.getGkValue(SaxGkConfig.GK_SAX_PRELOAD_MATERIAL);
    }
}
