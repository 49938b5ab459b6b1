/*
 * View-holder bean carrying a MatchItem list, created empty so it is not null unless reassigned.
 */
package cn.com.galvevio.sports.feed.newsbean;

import cn.com.galvevio.sports.parser.MatchItem;

import com.base.bean.BaseViewHolderBean;

import java.util.ArrayList;

public class NewsFeedMatchViewHolderBean extends BaseViewHolderBean {
    public ArrayList<MatchItem> matchItemList = new ArrayList<>();
}
