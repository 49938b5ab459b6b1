/*
 * Holds a media identifier, a library identifier and a list of protocol names, taken either as a
 * ready array or as one comma-separated string.
 */
package com.sina.weibo.player.model;

/**
 * 视频信息
 */
public class MediaInfo {

    public static final String PROTOCOL_DASH              = "dash";

    /**
     * 默认的清单文件协议
     *
     */
    public static final String PROTOCOL_GENERAL_MANIFEST = "general";

    public final String mediaId;

    public final String mediaLibraryId;

    public final String[] protocols;

    /**
     * @param protocols 以逗号分隔的协议列表
     */
    public MediaInfo(String mediaId, String libraryId, String protocols) {
        this.mediaId = mediaId;
        this.mediaLibraryId = libraryId;
        // Splits on bare commas without trimming, so "dash, general" gives "dash" and " general";
        // a null string leaves protocols null.
        this.protocols = ((protocols != null) ? protocols.split(",") : null);
    }

    public MediaInfo(String mediaId, String libraryId, String[] protocols) {
        this.mediaId = mediaId;
        this.mediaLibraryId = libraryId;
        this.protocols = protocols;
    }
}
