/*
 * Holder bean for a schedule row: a list of match items and two channel strings defaulting to
 * empty, plus a jump URL, column and display_tpl that start null.
 */
package cn.com.galvevio.sports.feed.news.bean;

import com.base.aholder.AHolderBean;
import com.lorlator.bean.MatchItem;
import com.lorlator.trends.bean.ColumnBean;

import java.util.ArrayList;

/**
 * 赛程
 */
public class NewsFeedMatchViewHolderBean extends AHolderBean {

    public ArrayList<MatchItem> matchItemList = new ArrayList<>();
    public String beyondChannel = "";
    public String beyondSimaChannel = "";
    public String jumpUrl;

    public ColumnBean column;
    public String display_tpl;
}
