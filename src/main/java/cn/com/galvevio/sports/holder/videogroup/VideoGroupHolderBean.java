/*
 * Same shape as the small-video bean minus the attitude count: two public item slots of display
 * strings and identifiers, null until something sets them, with no logic.
 */
package cn.com.galvevio.sports.holder.videogroup;

import com.base.aholder.AHolderBean;

/**
 * Bean of the tpl_208 row: up to two videos, filled by NewsFeedAdapter from the feed
 * item's videoGroup.
 */
public class VideoGroupHolderBean extends AHolderBean {
    public VideoItemBean leftBean;
    public VideoItemBean rightBean;

    public static class VideoItemBean {
        public String image;
        public String playTimes;
        public String videoLength;
        public String title;
        public String mid;
        public String newsId;
        public String url;
        public String uid;
    }
}
