/*
 * Builds GET URLs by appending URL-encoded query parameters. The parameters are joined onto any
 * query the URL already has.
 */
package com.rentarex;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 请求工具
 */
public class Util {

    /**
     * GET 请求把参数编码后拼接到 url 上
     */
    public static String dealGetURL(String url, Map<String, String> params) {
        // A null URL, or null or empty parameters, returns the URL unchanged.
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append(url.contains("?") ? "&" : "?");
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with empty keys are skipped. A null value is encoded as empty, giving k=.
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            if (!first) {
                builder.append('&');
            }
            first = false;
            builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            // If encoding fails, the raw value is appended.
            return value;
        }
    }
}
