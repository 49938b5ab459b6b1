/*
 * Feed row bean holding the match items for the match cell, plus an index counter and flag
 * maintained by the match feed fragment.
 */
package cn.com.galvevio.sports.feed.news.bean;

import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.parser.MatchItem;

import java.util.ArrayList;

/**
 * @class desc: 赛程的ItemBean
 */
public class NewsFeedMatchItemBean extends NewsDataItemBean {

    public ArrayList<MatchItem> matchItemList = new ArrayList<>();
    public int mIndex = 0;
    public boolean mIndexIsReset = false;
}
