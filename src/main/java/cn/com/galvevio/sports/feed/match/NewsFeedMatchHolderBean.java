/*
 * Holder bean carrying one MatchItem together with two channel strings.
 */
package cn.com.galvevio.sports.feed.match;

import com.base.aholder.AHolderBean;
import com.lorlator.bean.MatchItem;

public class NewsFeedMatchHolderBean extends AHolderBean {
    public MatchItem matchItem;
    public String beyondSimaChannel;//新闻频道用于加码的channel
    public String beyondChannel;
}
