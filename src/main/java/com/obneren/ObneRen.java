package com.obneren;

/**
 * @Description  AVolley入口
 */
public class ObneRen {
    /**
     * 新建请求
     *
     * Raw, so that a chain takes its type from the parser and listeners it is given.
     *
     * @return ARequestBuilder
     */
    public static ARequestBuilder with() {
        // Each call returns a fresh builder.
        return new ARequestBuilder<>();
    }

    public static void setLoggerEnable(boolean enable) {
        Logger.setIsDebug(enable);
    }

    /**
     * 清除cookies
     */
    public static void clearCookie() {
        // Clears only the default CookieManager's store. Cookies held by ARequestSetCookieCatcher
        // stay.
        ARequestCookieHelper.clear();
    }

    /**
     * 取消所有
     */
    public static void cancelAllRequest() {
        // The first use of ARequestManager.INSTANCE creates the shared queue.
        ARequestManager.INSTANCE.cancelAllRequest();
    }

    /**
     * 取消请求（根据tag）
     *
     * @param tag
     */
    public static void cancelRequestsByTag(Object tag) {
        ARequestManager.INSTANCE.cancelRequestsByTag(tag);
    }
}
