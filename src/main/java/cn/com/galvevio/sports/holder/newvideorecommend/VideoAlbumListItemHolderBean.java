/*
 * Holds one video album list entry, with its identifiers, first-frame image link, length, title
 * and play count, plus a flag marking the entry now playing.
 */
package cn.com.galvevio.sports.holder.newvideorecommend;

import com.base.aholder.AHolderBean;

/**
 * 视频合集列表item数据
 */
public class VideoAlbumListItemHolderBean extends AHolderBean {

    public String mid;
    public String news_id;
    public String url;
    public String comment_id;
    public String userId;
    public String videoFirstFrameUrl;
    public String videoLength;
    public String title;
    public String playTimes;
    /**
     * Defaults to false, so no entry is marked as playing until it is set.
     */
    public boolean isCurrPlaying;
}
