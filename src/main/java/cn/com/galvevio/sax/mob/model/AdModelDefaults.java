/*
 * Shared fallbacks for AdModel implementations that carry no such data; each method ignores its
 * argument and returns null or 0.
 */
package cn.com.galvevio.sax.mob.model;

/**
 * AdModel 的默认实现
 */
public final class AdModelDefaults {
    /**
     * 默认引导的提示文字
     */
    public static String defaultGuideText(AdModel adModel) {
        return null;
    }

    /**
     * 默认可自定义引导的物料链接
     */
    public static String defaultCustomGuideMaterialUrl(AdModel adModel) {
        return null;
    }

    /**
     * 默认可见曝光监测时长
     */
    public static float defaultVisionMonitorDuration(AdModel adModel) {
        return 0;
    }
}
