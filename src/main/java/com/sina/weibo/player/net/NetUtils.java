/*
 * Static network helpers for the player: editing and reading query strings, parsing raw HTTP
 * header text, and network queries delegated to the NetworkStateProvider in the SDK global config.
 * When none is configured, NetworkStateProvider.DEFAULT is used. The user-agent string is computed
 * once and cached in a static field.
 */
package com.sina.weibo.player.net;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.weibo.player.WBPlayerSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetUtils {

    private static String UA;

    @NonNull
    private static NetworkStateProvider ensureProvider() {
        NetworkStateProvider provider = WBPlayerSDK.globalConfig().getNetworkStateProvider();
        return provider == null ? NetworkStateProvider.DEFAULT : provider;
    }

    /**
     * 过滤 URL 中的某个参数，name 参数需要自行支持正则
     */
    public static String filterQueryParameter(String url, String name) {
        if (url == null) {
            return "";
        }
        // Only the first match is removed. Name x in "a?x=1&y=2" matches "?x=1&" and gives
        // "a?y=2"; name y in "a?x=1&y=2&z=3" matches "&y=2&" and gives "a?x=1&z=3"; name y in
        // "a?x=1&y=2" ends at the string end, so group 2 is empty and "&y=2" is dropped, giving
        // "a?x=1".
        Pattern pattern = Pattern.compile("([?&])" + name + "=.*?(&|$)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            if ("".equals(matcher.group(2)))  // url has parameter:and "&" is not follow parameter
            {
                url = matcher.replaceFirst("");
            } else {
                if ("?".equals(matcher.group(1))) {
                    url = matcher.replaceFirst("?");
                } else {
                    url = matcher.replaceFirst("&");
                }
            }
        }
        return url;
    }


    public static final String generateUA() {
        // Cached after the first non-empty result; a provider that returns empty or null is asked
        // again on the next call.
        if (TextUtils.isEmpty(UA)) {
            UA = ensureProvider().generateUA();
        }
        return UA;
    }

    public static String getLocalDNS() {
        return ensureProvider().getLocalDNS();
    }

    /**
     * 获取当前网络类型
     */
    public static String getNetworkClass() {
        return ensureProvider().getNetworkClass();
    }

    /**
     * 获取当前网络状态，分别为：
     * {@see STATE_MOBILE}
     * {@see STATE_WIFI}
     * {@see STATE_UNAVAILABLE}
     */
    public static int getNetworkState() {
        return ensureProvider().getNetworkState();
    }

    public static String getVideoLabel(String videoUrl) {
        if (!TextUtils.isEmpty(videoUrl)) {
            try {
                Uri uri = Uri.parse(videoUrl);
                if (uri != null) {
                    // Uri.getQueryParameter throws UnsupportedOperationException for
                    // non-hierarchical URIs such as "mailto:" ones; the catch turns that into
                    // null, the same as a missing parameter.
                    return uri.getQueryParameter("label");
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static String getVideoTemplate(String videoUrl) {
        if (!TextUtils.isEmpty(videoUrl)) {
            try {
                Uri uri = Uri.parse(videoUrl);
                if (uri != null){
                    return uri.getQueryParameter("template");
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * 将HTTP请求或响应的Header转换为Map对象
     */
    public static Map<String, String> parseHeaders(String rawHeaders) {
        if (null != rawHeaders) {
            // The first line is the status line and is skipped. Later lines split at their first
            // colon only, so "Host: a:80" maps Host to "a:80". Lines without a colon are ignored,
            // keys and values are trimmed, and a repeated name keeps its last value. An empty
            // string gives an empty map.
            String[] headers = rawHeaders.split("\r\n");
            if (null != headers) {
                Map<String, String> result = new HashMap<>();
                int i = 0;
                for (String header : headers) {
                    // 跳过首行
                    if (i > 0 && null != header) {
                        String[] items = header.split(":", 2);
                        // 如果无分隔符就忽略
                        if (null != items && items.length == 2) {
                            String k = items[0];
                            String v = items[1];
                            if (null != k && null != v) {
                                result.put(k.trim(), v.trim());
                            }
                        }
                    }
                    i++;
                }
                return result;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 将HTTP响应中的第一行解析为响应状态码
     */
    public static int parseResponseCode(String rawHeaders) {
        String statusLine = parseStatusLine(rawHeaders);
        if (statusLine != null) {
            // The code is the text between the first and second space, or up to the end of the
            // line: "HTTP/1.1 200 OK" gives 200 and "HTTP/1.1 404" gives 404. A missing space or
            // non-numeric text gives -1.
            int indexOfFirstSpace = statusLine.indexOf(' ');
            if (indexOfFirstSpace > 0) {
                int indexOfLastSpace = statusLine.indexOf(' ', indexOfFirstSpace + 1);
                if (indexOfLastSpace < 0) {
                    indexOfLastSpace = statusLine.length();
                }
                String responseCode = statusLine.substring(indexOfFirstSpace + 1, indexOfLastSpace);
                try {
                    return Integer.parseInt(responseCode);
                } catch (NumberFormatException ex) {
                    return -1;
                }
            }
        }
        return -1;
    }

    private static String parseStatusLine(String rawHeaders) {
        if (rawHeaders != null) {
            // Needs a CRLF after a non-empty first line; text without a CRLF, or starting with
            // one, gives null and so -1 from parseResponseCode.
            int terminalIndex = rawHeaders.indexOf("\r\n");
            if (terminalIndex > 0) {
                return rawHeaders.substring(0, terminalIndex);
            }
        }
        return null;
    }
}
