/*
 * Holds one feed item's title, time, comment count and cover URL, all as plain mutable strings.
 */
package cn.com.galvevio.sports.feed.holder;

import com.base.aholder.AHolderBean;

public class PersonalKandianFeedItemHolderBean extends AHolderBean {

    public String title;

    public String time;

    public String commentCount;

    public String coverUrl;
}
