/*
 * Feed item extending NewsDataItemBean with a list of MatchItem, created empty so callers can
 * append without a null check.
 */
package cn.com.galvevio.sports.feed.newsbean;

import com.lorlator.trends.bean.NewsDataItemBean;

import cn.com.galvevio.sports.parser.MatchItem;

import java.util.ArrayList;

public class NewsFeedMatchItemBean extends NewsDataItemBean {
    /**
     *  match list
     */
    public ArrayList<MatchItem> matchItemList = new ArrayList<>();
}
