/*
 * Describes one video to play as a Serializable value: a required unique id, a path, a
 * play-position key, a mode and a type, plus a string-keyed map of extra business objects. equals
 * and hashCode use id and path, while equalsVideo matches on id alone. Business values can be read
 * in two ways: getBusinessInfo keeps the entry, and fetchBusinessInfo removes it on read.
 */
package com.sina.wbsupergroup.video;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.sdk.utils.ObjectUtils;

import java.io.Serializable;
import java.util.HashMap;

public class VideoSource implements Serializable {
    public static final int VIDEO_MODE_WRAP_CONTENT = 0;
    private static final long serialVersionUID = 5340204642490130577L;
    private final String uniqueId;
    private String playPositionKey;
    private String path;
    /**
     * Created lazily on the first put. Its values are plain Objects, so Java serialization of a
     * source fails if any stored value is not Serializable.
     */
    private HashMap<String, Object> businessInfo;
    private int videoMode = VIDEO_MODE_WRAP_CONTENT;
    private String videoType;

    private VideoSource(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public static VideoSource create(@NonNull String uniqueId) {
        if (TextUtils.isEmpty(uniqueId)) {
            return null;
        }
        return new VideoSource(uniqueId);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VideoSource) {
            VideoSource other = (VideoSource) obj;
            // Both fields must match. For example, the same id with paths "a" and "b" gives false.
            return ObjectUtils.compare(uniqueId, other.uniqueId) && ObjectUtils.compare(path, other.path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals (31 * hash(id) + hash(path), with null counted
        // as 0), so equal sources hash alike.
        int result = uniqueId != null ? uniqueId.hashCode() : 0;
        return 31 * result + (path != null ? path.hashCode() : 0);
    }

    public boolean equalsVideo(VideoSource videoSource) {
        // Looser than equals: two sources with the same id but different paths still count as the
        // same video.
        if (videoSource != null && ObjectUtils.compare(uniqueId, videoSource.uniqueId)) {
            return true;
        }
        return false;
    }

    /**
     * Find business information with key word and class type.
     *
     * @param key   key word of business information
     * @param clazz clazz type of business information
     * @param <T>   information type
     * @return the information which get the {@code business} key, with clazz check.
     */
    @SuppressWarnings("unchecked")
    public <T> T fetchBusinessInfo(String key, Class<T> clazz) {
        if (!TextUtils.isEmpty(key)) {
            if (businessInfo != null && !businessInfo.isEmpty()) {
                // The entry is removed even when it fails the class check, in which case null is
                // returned and the value is lost.
                Object result = businessInfo.remove(key);// 用完即刻删除
                if (clazz != null && clazz.isInstance(result)) {
                    return (T) result;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> T getBusinessInfo(String key, Class<T> clazz) {
        if (!TextUtils.isEmpty(key)) {
            if (businessInfo != null && !businessInfo.isEmpty()) {
                // Unlike fetchBusinessInfo, this leaves the entry in place, so repeated reads
                // return the same object.
                Object result = businessInfo.get(key);
                if (clazz != null && clazz.isInstance(result)) {
                    return (T) result;
                }
            }
        }
        return null;
    }

    public String getPath() {
        return path;
    }

    public String getPlayPositionKey() {
        return playPositionKey;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public String getVideoType() {
        return videoType;
    }

    public void putBusinessInfo(String key, Object valueObj) {
        // Empty keys and null values are ignored silently; a repeated key overwrites the earlier
        // value.
        if (!TextUtils.isEmpty(key) && valueObj != null) {
            if (businessInfo == null) {
                businessInfo = new HashMap<>();
            }
            businessInfo.put(key, valueObj);
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlayPositionKey(String key) {
        this.playPositionKey = key;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(VideoSource.class.getSimpleName());
        builder.append("[");
        builder.append("id=").append(uniqueId).append(", ");
        // Only id and path are printed; mode, type and business info are left out.
        builder.append("path=").append(path).append("]");
        return builder.toString();
    }


}
