/*
 * ensureProxy reads the proxy from the SDK's global config on every call, so a proxy set later is
 * used from the next call on. It never returns null, so callers can use its methods directly but
 * must accept null headers.
 */
package com.sina.weibo.player.utils;

import com.sina.weibo.player.WBPlayerSDK;

import java.util.Map;

/**
 * Routes video requests through the carrier's free-traffic proxy when the app gave one; without
 * one, urls stay as they are and no header is added.
 */
public class FreeTrafficHelper {

    /** The carrier proxy: the url to use for a video url, and the headers it needs. */
    public interface Proxy {
        String getMultiMediaUnicomProxyUrl(String url);

        Map<String, String> getMultiMediaUnicomProxyHeaders(String url);
    }

    /**
     * Used when no proxy is configured: the url comes back unchanged, and the headers are null
     * rather than an empty map.
     */
    private static final Proxy DIRECT = new Proxy() {
        @Override
        public String getMultiMediaUnicomProxyUrl(String url) {
            return url;
        }

        @Override
        public Map<String, String> getMultiMediaUnicomProxyHeaders(String url) {
            return null;
        }
    };

    public static Proxy ensureProxy() {
        Proxy proxy = WBPlayerSDK.globalConfig().getFreeTrafficProxy();
        return proxy != null ? proxy : DIRECT;
    }
}
