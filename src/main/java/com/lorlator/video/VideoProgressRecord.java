/*
 * One eagerly created singleton holds an LruCache of positions. put stores or clears a position
 * and get reads it, both through the same key rule.
 */
package com.lorlator.video;

import android.text.TextUtils;
import android.util.LruCache;

/**
 * Where each video was left off (in ms), kept in memory for the session, so that a video played
 * again resumes there; 0 means "from the start". Keyed by video id, or by url when there is no id.
 */
public class VideoProgressRecord {

    private static final VideoProgressRecord INSTANCE = new VideoProgressRecord();

    /**
     * Past 200 entries the least recently used one is dropped, and its video then starts from 0
     * again.
     */
    private final LruCache<String, Long> progress = new LruCache<>(200);

    public static VideoProgressRecord getInstance() {
        return INSTANCE;
    }

    private static String key(String url, String videoId) {
        // An id wins over the url: put("a.mp4", "v1", 15000) followed by get("b.mp4", "v1") gives
        // 15000. A null url with no id becomes the empty key, because LruCache refuses null keys.
        return TextUtils.isEmpty(videoId) ? (url == null ? "" : url) : videoId;
    }

    public void put(String url, String videoId, long position) {
        String key = key(url, videoId);
        // Zero or negative positions delete the entry instead of storing it, and get then reports
        // 0.
        if (position <= 0) {
            progress.remove(key);
        } else {
            progress.put(key, position);
        }
    }

    public long get(String url, String videoId) {
        Long value = progress.get(key(url, videoId));
        return value == null ? 0 : value;
    }
}
