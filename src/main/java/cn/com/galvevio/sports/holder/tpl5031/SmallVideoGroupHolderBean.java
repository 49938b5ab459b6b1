/*
 * Plain public fields with no logic: each side holds one small video's display strings (image,
 * play count, length, title, attitude count) and its identifiers, all null until something sets
 * them.
 */
package cn.com.galvevio.sports.holder.tpl5031;

import com.base.aholder.AHolderBean;

/**
 * Bean of the tpl_5031 row: up to two small videos, filled by NewsFeedAdapter from the feed
 * item's smallVideoGroup.
 */
public class SmallVideoGroupHolderBean extends AHolderBean {
    public SmallVideoItemBean leftBean;
    public SmallVideoItemBean rightBean;

    public static class SmallVideoItemBean {
        public String image;
        public String playTimes;
        public String videoLength;
        public String title;
        public String mid;
        public String newsId;
        public String url;
        public String uid;
        public String attitudesCount;
    }
}
