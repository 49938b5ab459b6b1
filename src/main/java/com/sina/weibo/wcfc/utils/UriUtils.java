/*
 * Parses the url, has the router's UriUtils add the Bundle's params, and returns the result as a
 * string.
 */
package com.sina.weibo.wcfc.utils;

import android.net.Uri;
import android.os.Bundle;

/**
 * String form of the router's UriUtils.
 */
public class UriUtils {

    public static String buildCompleteUri(String url, Bundle params) {
        return com.sina.weibo.router.utils.UriUtils.buildCompleteUri(Uri.parse(url), params).toString();
    }
}
