/*
 * Describes one selectable video rendition: its address, size, quality label and numeric level,
 * codec and decoder hints, and a prefetch byte range. It is filled in one of three ways: from a
 * URL and resource type, from a player StreamTrack whose extension maps hold string values, or
 * from a manifest JSON item with "play_info" and "meta" objects. In both manifest paths the play
 * values are read first, then the meta values override the quality label, description, class and
 * numeric level. After that, resolution is derived from the shorter of width and height, or from
 * the label's leading digits when that is not positive.
 */
package com.sina.weibo.player.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.weibo.player.utils.NumberUtils;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.streamadaptor.StreamTrack;

/**
 * 该类封装相应视频轨信息
 *
 */
public class VideoTrack implements Serializable {

    public static final String RESOURCE_DASH = "dashMediaId";
    public static final String RESOURCE_LOCAL = "local";
    public static final String RESOURCE_URL = "url";
    /**
     * The JSON constructor builds resourceType as "general" + "_" + label, which is this prefix
     * followed by the label.
     */
    public static final String RESOURCE_GENERAL_MANIFEST = "general_";

    public static final String ACTION_TYPE_SCHEME = "scheme";
    public static final String ACTION_TYPE_DEFAULT = "default";

    private static final long serialVersionUID = 6743585945254238616L;

    /**
     * 软解码
     */
    public static final String DECODER_SOFTWARE = "soft";

    /**
     * 硬解码
     */
    public static final String DECODER_HARDWARE = "hard";

    public static final String CODEC_HEVC = "hev1";
    public static final String CODEC_AVC = "avc1";

    /**
     * 该资源的类型（url|local|dashMediaId）
     */
    public String resourceType;

    /**
     * True for the JSON and StreamTrack constructors; the URL constructor sets it only when the
     * resource type is exactly RESOURCE_DASH.
     */
    public final boolean fromManifest;
    public int duration;
    /**
     * 跳转协议
     */
    public String scheme;
    /**
     * 此视频分辨率的短边
     */
    public int resolution;
    /**
     * 码率
     */
    public int bitrate;
    /**
     * 质量
     */
    public String qualityDesc;

    /**
     * 质量等级
     */
    public String qualityClass;

    /**
     * 画质：流畅
     */
    public static final int FLUENT = 360;

    /**
     * 画质：标清
     */
    public static final int SD = 480;

    /**
     * 画质：高清
     */
    public static final int HD = 720;

    /**
     * 画质：超清
     */
    public static final int FULL_HD = 1080;

    /**
     * 画质：2K
     */
    public static final int _2K = 2000;

    /**
     * 画质：4K
     */
    public static final int _4K = 4000;

    /**
     * 自动选择
     */
    public static final int AUTO = 0;

    /**
     * 清单的码率有个label标志
     */
    public String label;

    /**
     * default/scheme
     */
    public String actionType = "default";

    /**
     * 宽
     */
    public int width;

    /**
     * 高
     */
    public int height;
    /**
     * 轨道类型
     */
    public int trackType;
    /**
     * 质量
     */
    public String qualityLabel;

    /**
     * 质量图标
     */
    public String qualityIcon;


    public long bandwidth;

    /**
     * track的size
     **/
    public int size;

    /**
     * 清晰度数值（如360、720）
     */
    public int qualityLabelInt;

    /**
     * 对应的地址,实时地址
     */
    public String videoUrl;

    /**
     * 协议
     */
    public String protocol;

    /**
     * 清单中的画质项索引
     */
    public int qualityItemIndex = -1;

    /**
     * 是否存在播放信息
     */
    public boolean hasPlayInfo;

    /**
     * TCP接收缓冲区
     */
    public int tcpReceiveBuffer = -1;

    /**
     * 视频编码格式
     */
    public String videoCodecs;

    /**
     * 帧率
     */
    public int fps;

    /**
     * 文件后缀名称
     */
    public String extension;

    /**
     * 解码
     */
    public String videoDecoder;

    /**
     * prefetch start position
     */
    public int prefetchStartPosition;

    /**
     * prefetch byte length (byte)
     */
    public int prefetchSize;

    /**
     * prefetchEnable
     */
    public boolean prefetchEnable;

    /**
     * qualityLabelInt starts at -1 to mark an unknown level, while resolution, width and height
     * stay 0.
     */
    public VideoTrack(String url, String resourceType) {
        this.fromManifest = RESOURCE_DASH.equals(resourceType);
        this.videoUrl = url;
        this.resourceType = resourceType;
        qualityLabelInt = -1;
    }

    public VideoTrack(StreamTrack track) {
        if (track == null) {
            throw new NullPointerException("invalid video stream");
        }

        this.fromManifest = true;
        // 轨道类型4表示只有meta信息，没有播放信息
        this.hasPlayInfo = (track.mTrackType != 4);
        trackType = track.mTrackType;

        // A missing key gives null from Map.get, and the numeric fields then take the default
        // passed to safeParseInt, mostly -1.
        Map<String, String> mapExt = track.mExtension;
        if (null != mapExt) {
            qualityLabel = mapExt.get("quality_label");
            width = NumberUtils.safeParseInt(mapExt.get("width"), -1);
            height = NumberUtils.safeParseInt(mapExt.get("height"), -1);
            // The level comes from the label's leading digits when a label exists, otherwise from
            // the shorter side: 1280x720 gives 720 and the label "720p".
            if (!TextUtils.isEmpty(qualityLabel)) {
                qualityLabelInt = parseLabelInt();
            } else if ((width > 0) && (height > 0)) {
                qualityLabelInt = Math.min(width, height);
                qualityLabel = (qualityLabelInt + "p");
            }
            qualityDesc = mapExt.get("quality_desc");
            qualityClass = mapExt.get("quality_class");
            label = mapExt.get("label");
            resourceType = RESOURCE_DASH + "_" + label;
            protocol = mapExt.get("protocol");
            videoCodecs = mapExt.get("video_codecs");
            videoDecoder = mapExt.get("video_decoder");
            fps = NumberUtils.safeParseInt(mapExt.get("fps"), -1);
            extension = mapExt.get("extension");
            // Duration arrives in seconds and is stored in milliseconds, so "12.5" becomes 12500.
            duration = (int)(NumberUtils.safeParseFloat(mapExt.get("duration"), 0) * 1000);
            tcpReceiveBuffer = NumberUtils.safeParseInt(mapExt.get("tcp_receive_buffer"), -1);
            String str = mapExt.get("size");
            size = NumberUtils.safeParseInt(str, -1);
            str = mapExt.get("bitrate");
            bitrate = NumberUtils.safeParseInt(str, -1);
            str = mapExt.get("prefetch_enabled");
            // Boolean.parseBoolean is true only for "true", ignoring case, so a missing key leaves
            // prefetch off.
            prefetchEnable = Boolean.parseBoolean(str);
            str = mapExt.get("prefetch_range");
            if (!TextUtils.isEmpty(str)) {
                // The range is inclusive "start-end": "100-599" gives start position 100 and size
                // 500, and "0-1023" gives 0 and 1024. A missing or unparsable end, or an end not
                // above start, leaves size 0; an unparsable start gives position 0 and size 0.
                String[] arr = str.split("-");
                if ((null != arr)) {
                    int start = NumberUtils.safeParseInt((arr.length > 0) ? arr[0] : null, -1);
                    int end = NumberUtils.safeParseInt((arr.length > 1) ? arr[1] : null, -1);
                    prefetchStartPosition = (start > 0) ? start : 0;
                    prefetchSize = (start >= 0 && end > start) ? (end - start + 1) : 0;
                }
            }
        }

        Map<String, String> metaExt = track.mMetaExtension;
        // Meta values replace those read above, and a key absent from this map sets its field to
        // null or -1; only actionType keeps its earlier value when its key is missing.
        if (null != metaExt) {
            if (metaExt.get("action_type") != null) {
                actionType = metaExt.get("action_type");
            }
            scheme = metaExt.get("scheme");
            qualityIcon = metaExt.get("quality_icon");
            qualityLabel = metaExt.get("quality_label");
            qualityDesc = metaExt.get("quality_desc");
            qualityLabelInt = NumberUtils.safeParseInt(metaExt.get("quality_index"), -1);
            qualityClass = metaExt.get("quality_class");
            qualityItemIndex = NumberUtils.safeParseInt(metaExt.get("quality_item_index"), -1);
        }

        // Runs after the meta overrides. Width and height of -1 from missing keys, or 0 when there
        // is no extension map, make the minimum non-positive and send the code to the label
        // digits, e.g. "1080p" gives 1080.
        resolution = Math.min(width, height);
        if ((resolution <= 0) && !TextUtils.isEmpty(qualityLabel)) {
            resolution = parseLabelInt();
        }

        // 更新Url
        videoUrl = track.mUrl;
        // Index and bandwidth come straight from the stream track; the other constructors leave
        // both at 0.
        index = track.mIndex;
        bandwidth = track.mBandwidth;
    }

    public VideoTrack(JSONObject jObject) {
        if (jObject == null) {
            throw new NullPointerException("invalid json");
        }

        // optJSONObject gives null for a missing or non-object value, so either block may be
        // skipped; without "play_info", hasPlayInfo stays false and videoUrl stays null.
        JSONObject jsonPlayInfo = jObject.optJSONObject("play_info");
        JSONObject jsonMeta = jObject.optJSONObject("meta");

        fromManifest = true;

        if (null != jsonPlayInfo) {
            hasPlayInfo = true;
            // Unlike the StreamTrack path, the org.json opt getters default to "" for strings and
            // 0 for numbers, so a missing width, fps, size, bitrate or tcp_receive_buffer reads as
            // 0, not -1.
            videoUrl = jsonPlayInfo.optString("url");
            qualityLabel = jsonPlayInfo.optString("quality_label");
            width = jsonPlayInfo.optInt("width");
            height = jsonPlayInfo.optInt("height");
            if (!TextUtils.isEmpty(qualityLabel)) {
                qualityLabelInt = parseLabelInt();
            } else if ((width > 0) && (height > 0)) {
                qualityLabelInt = Math.min(width, height);
                qualityLabel = (qualityLabelInt + "p");
            }
            qualityDesc = jsonPlayInfo.optString("quality_desc");
            qualityClass = jsonPlayInfo.optString("quality_class");
            label = jsonPlayInfo.optString("label");
            resourceType = "general" + "_" + label;
            protocol = jsonPlayInfo.optString("protocol");
            videoCodecs = jsonPlayInfo.optString("video_codecs");
            videoDecoder = jsonPlayInfo.optString("video_decoder");
            fps = jsonPlayInfo.optInt("fps");
            extension = jsonPlayInfo.optString("extension");
            duration = (int)(jsonPlayInfo.optDouble("duration", 0) * 1000);
            tcpReceiveBuffer = jsonPlayInfo.optInt("tcp_receive_buffer");
            size = jsonPlayInfo.optInt("size");
            bitrate = jsonPlayInfo.optInt("bitrate");
            prefetchEnable = jsonPlayInfo.optBoolean("prefetch_enabled");
            // A missing range reads as "" and skips the block; otherwise it is parsed the same way
            // as in the StreamTrack constructor.
            String str = jsonPlayInfo.optString("prefetch_range");
            if (!TextUtils.isEmpty(str)) {
                String[] arr = str.split("-");
                if ((null != arr)) {
                    int start = NumberUtils.safeParseInt((arr.length > 0) ? arr[0] : null, -1);
                    int end = NumberUtils.safeParseInt((arr.length > 1) ? arr[1] : null, -1);
                    prefetchStartPosition = (start > 0) ? start : 0;
                    prefetchSize = (start >= 0 && end > start) ? (end - start + 1) : 0;
                }
            }
        }

        if (null != jsonMeta) {
            // A missing action_type falls back to ACTION_TYPE_DEFAULT, while a missing
            // quality_index sets qualityLabelInt to 0 and replaces any level taken from play_info.
            actionType = jsonMeta.optString("action_type", ACTION_TYPE_DEFAULT);
            scheme = jsonMeta.optString("scheme");
            qualityIcon = jsonMeta.optString("quality_icon");
            qualityLabel = jsonMeta.optString("quality_label");
            qualityDesc = jsonMeta.optString("quality_desc");
            qualityLabelInt = jsonMeta.optInt("quality_index");
            // Resolution is set only when meta is present; with play_info alone it stays 0 even
            // when width and height are known.
            resolution = Math.min(width, height);
            if ((resolution <= 0) && !TextUtils.isEmpty(qualityLabel)) {
                resolution = parseLabelInt();
            }
            qualityClass = jsonMeta.optString("quality_class");
        }
    }

    /**
     * 将清晰度数值转为标签（360/480/720/1080），其他返回空串
     */
    public static String int2QualityLabel(int type) {
        // Only the four named levels map to labels; _2K, _4K, AUTO and any other number, such as
        // 540, give "".
        switch (type) {
            case FULL_HD:
                return "1080p";
            case HD:
                return "720p";
            case SD:
                return "480p";
            case FLUENT:
                return "360p";
            default:
                break;
        }
        return "";
    }

    /**
     * 解析qualityLabel开头的数字部分（如"720p" -> 720），失败返回-1
     */
    private int parseLabelInt() {
        // Reads digits only from the start of the label: "720p" gives 720, and "1080" gives 1080
        // through end = len on the last character. "p720" and "" give -1, because a non-digit
        // first character breaks the loop before start is set. Callers must assign qualityLabel
        // first, since the method reads that field.
        int value = -1;
        String labelStr = qualityLabel;
        if (null != labelStr) {
            int start, end, len;
            start = end = -1;
            for (int i = 0, sLen = len = labelStr.length(); i < sLen; i++) {
                char ch = qualityLabel.charAt(i);
                if (!Character.isDigit(ch)) {
                    end = i;
                    break;
                }
                if (start == -1) {
                    start = i;
                }
                if (i == (len - 1)) {
                    end = len;
                }
            }
            if (start != -1 && (end > start)) {
                value = NumberUtils.safeParseInt(qualityLabel.substring(start, end), -1);
            }
        }
        return value;
    }

    @Override
    @NonNull
    public String toString() {
        // Returns the quality label, which is null when neither a label nor a usable width and
        // height was supplied.
        return qualityLabel;
    }

    /**
     * Set only by the StreamTrack constructor; otherwise it stays 0.
     */
    public int index;
}
