/*
 * Builds monitoring extras; for example, true gives "isFirstRequest=1" and false gives
 * "isFirstRequest=0".
 */
package cn.com.galvevio.sax.mob.util;

/**
 * 广告流程监控的附加信息
 */
public class AdProcessUtil {

    /**
     * 请求阶段的附加信息: 是否当天第一次请求
     */
    public static String getFirstRequestParams(boolean isTodayFirstRequest) {
        return "isFirstRequest=" + (isTodayFirstRequest ? 1 : 0);
    }
}
