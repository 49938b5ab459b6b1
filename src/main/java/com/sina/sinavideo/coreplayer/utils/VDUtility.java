/*
 * Classifies URL strings by prefix and by a substring check.
 */
package com.sina.sinavideo.coreplayer.utils;

import android.text.TextUtils;

/**
 * Tells local files and HLS playlists from other urls.
 */
public class VDUtility {
    /** A file path or a file/content uri. */
    public static boolean isLocalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("/") || url.startsWith("file://") || url.startsWith("content://");
    }

    public static boolean isM3u8OrLocal(String url) {
        return isLocalUrl(url) || (url != null && url.toLowerCase().contains(".m3u8"));
    }
}
