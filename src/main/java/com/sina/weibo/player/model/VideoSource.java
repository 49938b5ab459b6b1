/*
 * Describes one playable video: an id fixed at creation, the chosen play path and track, the
 * candidate tracks, request headers, cache key, play parameters and a map of extra business
 * values. Equality and hashing use only uniqueId, so two sources with the same id but different
 * paths compare equal. copyPlayInfo carries the path, cache key and track data from an earlier
 * source into a new one. The typed business getters return a stored value only when it matches the
 * requested class.
 */
package com.sina.weibo.player.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.weibo.player.play.PlayTrackSelector;
import com.sina.weibo.player.utils.VLogger;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 播放源数据对象
 */
public final class VideoSource implements Serializable {

    private static final long serialVersionUID = 5340204642490130577L;

    /**
     * 播放地址
     */
    private String path;

    private VideoTrack playTrack;

    @NonNull
    private final String uniqueId;

    /**
     * Starts equal to uniqueId and changes only through setPlayPositionKey.
     */
    private String playPositionKey;

    private PlayParams playParams;

    private List<VideoTrack> tracks;

    private Map<String, String> headers;
    /**
     * 缓存KEY
     */
    private String cacheKey;

    private String videoType = "video";

    /**
     * 业务信息
     */
    private Map<String,Object> businessInfo;

    private VideoSource(String id) {
        uniqueId = id;
        playPositionKey = id;
    }

    /**
     * 创建一个@VideoSource对象
     *
     * @param id 该视频对象的唯一标识符(非空)
     * @return 返回一个@VideoSource对象
     */
    public static VideoSource create(@NonNull String id) {
        // A null or empty id returns null instead of a source, so callers must check the result;
        // every source built here has a non-empty uniqueId.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return new VideoSource(id);
    }

    /**
     * 保留已有的播放信息（原已有播放地址，缓存和道轨信息）
     *
     * @param source 上个播放源
     */
    public final void copyPlayInfo(VideoSource source) {
        if (source == null) {
            return;
        }

        // Only non-empty or non-null values overwrite, so a sparse source never clears this one's
        // data; headers, play params, business info, video type and position key are not copied.
        if (!TextUtils.isEmpty(source.path)) {
            path = source.path;
        }

        if (!TextUtils.isEmpty(source.cacheKey)) {
            cacheKey = source.cacheKey;
        }

        if (null != source.playTrack) {
            playTrack = source.playTrack;
        }

        if (null != source.tracks) {
            // Assigns the same list reference, so later changes to the list show up in both
            // sources.
            tracks = source.tracks;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Compares only uniqueId, matching hashCode, so sources with equal ids act as the same map
        // key.
        if (o instanceof VideoSource)
            return TextUtils.equals(uniqueId, ((VideoSource) o).uniqueId);
        else
            return false;
    }

    public <T> T getBusinessInfo(String key, Class<T> clazz) {
        // Passes null as the default, so a missing key or a value of another class yields null.
        return getBusinessInfo(key, clazz, null);
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getPath() {
        return path;
    }

    public PlayParams getPlayParams() {
        return playParams;
    }

    public String getPlayPositionKey() {
        return playPositionKey;
    }

    public VideoTrack getPlayTrack() {
        return playTrack;
    }

    public List<VideoTrack> getTracks() {
        return tracks;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getVideoType() {
        return videoType;
    }

    @Override
    public int hashCode() {
        // The -1 branch is used only for an empty id, which create never produces.
        if (!TextUtils.isEmpty(uniqueId))
            return uniqueId.hashCode();
        else
            return -1;
    }

    public void putBusinessInfo(String key, Object obj) {
        // Null or empty keys and null values are ignored, which also keeps nulls out of the
        // ConcurrentHashMap, since it rejects them; the map is created on the first accepted put.
        if (!TextUtils.isEmpty(key) && (null != obj)) {
            if (null == businessInfo) {
                businessInfo = new ConcurrentHashMap<>();
            }
            businessInfo.put(key, obj);
        }
    }

    public Object removeBusinessInfo(String key) {
        // Returns null without touching the map when the key is empty or nothing has been stored
        // yet.
        if (!TextUtils.isEmpty(key) && (null != businessInfo) && !businessInfo.isEmpty()) {
            return businessInfo.remove(key);
        }
        return null;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlayParams(PlayParams playParams) {
        // Logs each update under PlayTrackSelector.TAG before storing it.
        VLogger.d(PlayTrackSelector.TAG, "Update PlayParams: " + playParams);
        this.playParams = playParams;
    }

    public void setPlayPositionKey(String playPositionKey) {
        this.playPositionKey = playPositionKey;
    }

    public void setPlayTrack(VideoTrack playTrack) {
        this.playTrack = playTrack;
    }

    public void setTracks(List<VideoTrack> tracks) {
        this.tracks = tracks;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    @Override
    public String toString() {
        return VideoSource.class.getSimpleName() + "[id=" + uniqueId + ", path=" + path + "]";
    }

    @NonNull
    public <T> T getBusinessInfo(String key, Class<T> clazz, @NonNull T defaultVal) {
        if (!TextUtils.isEmpty(key) && (null != businessInfo) && !businessInfo.isEmpty()) {
            Object object = businessInfo.get(key);
            // isInstance is false for null, so a missing key also falls through to defaultVal; a
            // stored Integer read with String.class likewise returns defaultVal.
            if (null != clazz && clazz.isInstance(object)) {
                return (T)object;
            }
        }
        return defaultVal;
    }

    public <T> T removeBusinessInfo(String key, Class<T> clazz) {
        if (!TextUtils.isEmpty(key) && (null != businessInfo) && !businessInfo.isEmpty()) {
            // The entry is removed before its type is checked, so a value of another class is
            // still dropped from the map while null is returned.
            Object object = businessInfo.remove(key);
            if (null != clazz && clazz.isInstance(object)) {
                return (T)object;
            }
        }
        return null;
    }

}
