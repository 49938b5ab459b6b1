/*
 * Feed data item carrying a list of matches that starts empty rather than null.
 */
package cn.com.galvevio.sports.worldcup.holder;

import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.parser.MatchItem;

import java.util.ArrayList;

public class WcFeedMatchItemBean extends NewsDataItemBean {
    public ArrayList<MatchItem> matchItemList = new ArrayList<MatchItem>();
}
