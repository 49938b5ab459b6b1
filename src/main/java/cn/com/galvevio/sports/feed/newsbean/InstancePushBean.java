/*
 * Serializable settings for an instantly pushed feed item: the insert strategy, pin flag, position
 * and enabled switch.
 */
package cn.com.galvevio.sports.feed.newsbean;

import cn.com.galvevio.sports.feed.news.bean.NewsFeedInsPushRequestHelper;

import java.io.Serializable;

public class InstancePushBean implements Serializable {

    /**
     * A fixed id keeps stored forms readable across builds.
     */
    private static final long serialVersionUID = 8463274724966828197L;

    /**
     * By default the item is disabled, unpinned, uses the NORMAL strategy and sits at position 0.
     */
    public NewsFeedInsPushRequestHelper.FeedInsertStrategy insertStrategy = NewsFeedInsPushRequestHelper.FeedInsertStrategy.NORMAL;
    public boolean pinned = false;
    public int insertPosition = 0;
    public boolean enabled = false;

}
