/*
 * A news item extended with a list of focus items, an int index starting at 0, and a string list
 * left null.
 */
package cn.com.galvevio.sports.feed.news.bean;

import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

public class NewsFeedFocusItemBean extends NewsDataItemBean {
    public ArrayList<NewsDataItemBean> focusBeans = new ArrayList<>();
    public int focusImgIndex = 0;

    public List<String> pdps;
}
