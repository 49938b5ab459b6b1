/*
 * isExpired reads the expiry straight from the url's query string. needAntileech checks the
 * source's host against the antileech domains in the SDK's global config, which is read on every
 * call.
 */
package com.sina.weibo.player.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.sina.weibo.player.WBPlayerSDK;
import com.sina.weibo.player.model.VideoSource;
import com.sina.weibo.player.net.NetException;

import java.util.List;
import java.util.Map;

/**
 * Signed (antileech) video urls carry their expiry time; this tells whether one has passed. A new
 * signed url comes from the video service, which is not reachable here, so no refresh is made.
 */
public class VideoExpireChecker {

    /** True when the url's Expires (or expires) parameter, in epoch seconds, lies in the past. */
    public static boolean isExpired(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // The capitalized parameter name is tried first; the lowercase one is used only when it is
        // absent.
        String expires = uri.getQueryParameter("Expires");
        if (expires == null) {
            expires = uri.getQueryParameter("expires");
        }
        // A missing or unparsable value becomes 0, which counts as not expired. Expires=1000 lies
        // before now and gives true.
        long at = NumberUtils.safeParseInt(expires, 0);
        return at > 0 && at < System.currentTimeMillis() / 1000;
    }

    /** True when the source's host is one of the antileech domains the app gave. */
    public static boolean needAntileech(VideoSource source) {
        List<String> domains = WBPlayerSDK.globalConfig().getAntileechDomains();
        if (source == null || domains == null || TextUtils.isEmpty(source.getPath())) {
            return false;
        }
        String host = Uri.parse(source.getPath()).getHost();
        // The host must match exactly and case-sensitively. A subdomain of a listed domain does
        // not count, and a path with no host gives false.
        return host != null && domains.contains(host);
    }

    /** The refreshed url of the source, or null when none could be had. */
    public static String requestRefreshing(VideoSource source) {
        return null;
    }

    /** The refreshed form of url, or null when none could be had; NetException when the service fails. */
    public static String requestRefreshing(String url, Map<String, String> options) throws NetException {
        return null;
    }
}
