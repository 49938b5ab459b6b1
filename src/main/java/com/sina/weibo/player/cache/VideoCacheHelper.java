package com.sina.weibo.player.cache;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Cache keys that stay the same when a video's signed url changes: the video's id and resource
 * type, or for a track the video key and the url's path.
 */
public class VideoCacheHelper {

    public static String generateVideoCacheKey(String uniqueId, String url, String resourceType) {
        String base = !TextUtils.isEmpty(uniqueId) ? uniqueId : pathOf(url);
        return TextUtils.isEmpty(resourceType) ? base : base + "_" + resourceType;
    }

    public static String generateTrackCacheKey(String key, String url) {
        String path = pathOf(url);
        return TextUtils.isEmpty(path) ? key : key + "_" + Integer.toHexString(path.hashCode());
    }

    private static String pathOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        return path != null ? path : url;
    }
}
