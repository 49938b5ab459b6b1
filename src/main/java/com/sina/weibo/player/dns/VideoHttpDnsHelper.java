/*
 * Resolves hostnames for the player engine's HTTP requests and reports each result to the app
 * through a local broadcast of ACTION_HTTP_DNS. doHttpDnsWithTrace takes the host from a request
 * url, times the lookup and logs it under the object and parent ids. fetchIpByDomain answers the
 * engine's own DNS callback, hands it the addresses and then invokes the completion. Both go
 * through lookup, which turns any lookup exception into null, and both end in
 * sendHttpDnsBroadcast, which does nothing until WBPlayerSDK has a context.
 */
package com.sina.weibo.player.dns;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sina.weibo.player.WBPlayerSDK;
import com.sina.weibo.player.utils.VLogger;

import tv.danmaku.ijk.media.player.ffmpeg.FFMPEGHttpCallbackCompletion;
import tv.danmaku.ijk.media.player.ffmpeg.FFMPEGHttpCallbackInfo;
import tv.danmaku.ijk.media.player.ffmpeg.FFMPEGHttpDnsCallbackInfo;

/**
 * Host lookups for the player's own HTTP requests, told to the app by a local broadcast.
 */
public class VideoHttpDnsHelper {
    /**
     * Action of the local broadcast; receivers get the extras "key", "host" and "ips", and ips may
     * be null when the lookup failed.
     */
    public static final String ACTION_HTTP_DNS = "ACTION_VIDEO_HTTP_DNS";

    /** Looks up the host of the request's url before it is sent, so its time is traced under the video. */
    public static void doHttpDnsWithTrace(String objectId, String parentId, FFMPEGHttpCallbackInfo info) {
        String url = info.getRequestUrl();
        // An empty url, or one without a host such as a bare path, yields no host, so nothing is
        // looked up or broadcast.
        String host = TextUtils.isEmpty(url) ? null : android.net.Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        long start = System.currentTimeMillis();
        String[] ips = lookup(host);
        // Logs the lookup's wall time in ms as text, e.g. "35" for a start at 1000 and an end at
        // 1035.
        VLogger.v("VideoHttpDns", objectId, parentId, host, String.valueOf(System.currentTimeMillis() - start));
        sendHttpDnsBroadcast(objectId, host, ips);
    }

    /** Looks the host up, gives the addresses to the engine and completes its callback. */
    public static void fetchIpByDomain(FFMPEGHttpDnsCallbackInfo info, FFMPEGHttpCallbackCompletion completion, String objectId) {
        String[] ips = lookup(info.getHostname());
        // A failed or empty lookup leaves whatever addresses info already held untouched.
        if (ips != null && ips.length > 0) {
            info.setResolvedAddresses(ips);
        }
        sendHttpDnsBroadcast(objectId, info.getHostname(), ips);
        // Reached on every path, a failed lookup included, so the engine's callback is always
        // completed.
        completion.invoke(null);
    }

    public static void sendHttpDnsBroadcast(String key, String host, String[] ips) {
        Context context = WBPlayerSDK.globalConfig().context();
        // Before the SDK has a context nothing is sent, and the lookup result is dropped.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_HTTP_DNS);
        intent.putExtra("key", key);
        intent.putExtra("host", host);
        intent.putExtra("ips", ips);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns null for an empty host or when the lookup throws; the exception is logged with the
     * host and not rethrown.
     */
    private static String[] lookup(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        try {
            return HttpDnsCompat.getIpsByDomain(host);
        } catch (Exception e) {
            VLogger.e("VideoHttpDns", e, host);
            return null;
        }
    }
}
