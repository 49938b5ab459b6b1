/*
 * Static shortcuts: clear the default cookie store, or start a new RequestBuilder.
 */
package com.obneren;

public class ObnerenUtils {

    public static void clearCookies(){
        CookieHelper.clearDefaultCookies();
    }

    public static <T> RequestBuilder<T> newBatch(){
        return new RequestBuilder<T>();
    }
}
