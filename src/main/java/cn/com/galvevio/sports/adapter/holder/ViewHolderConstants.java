/*
 * Holds the string keys that ViewHolderFactory.build takes to choose a holder layout; the video
 * adapter uses NEWS, VIDEO_DETAIL_LIST_TITLE and VIDEO_DETAIL_INFO.
 */
package cn.com.galvevio.sports.adapter.holder;

/**
 *
 * Holder的常量设置
 */
public class ViewHolderConstants {

    public static final String TITLE = "title";
    public static final String SPECIAL_TOPIC = "special_topic";
    public static final String SPECIAL_TOPIC2 = "special_topic2";
    /**
     * Used for related-video rows, and for a replacement view when a header view has no tag.
     */
    public static final String NEWS = "news";
    public static final String ALBUM = "album";
    public static final String ALBUM2 = "album2";
    public static final String VIDEO_DETAIL_LIST_TITLE = "video_detail_list_title";
    public static final String VIDEO_DETAIL_INFO = "video_detail_info";
    public static final String NEWS_BIGIMG="NEWS_BIGIMG";
    public static final String NEWS_THREEIMG="NEWS_THREEIMG";
    public static final String NEWS_GENERAL="NEWS_GENERAL";
    public static final String CELL_GENERAL="CELL_GENERAL";
    public static final String CELL_THREEIMG="CELL_THREEIMG";
}
