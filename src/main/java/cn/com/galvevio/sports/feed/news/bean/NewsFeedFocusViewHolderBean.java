/*
 * Holder bean for a focus block: the focus items, an int index starting at 0, an insertion-ordered
 * map from items to integers, two strings defaulting to empty, and a string list left null.
 */
package cn.com.galvevio.sports.feed.news.bean;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NewsFeedFocusViewHolderBean extends AHolderBean {

    public ArrayList<NewsDataItemBean> focusBeans = new ArrayList<>();
    public int focusImgIndex = 0;
    public LinkedHashMap<NewsDataItemBean, Integer> adDataMap = new LinkedHashMap<>();
    public String beyondChannel = "";
    public String display_tpl = "";
    public List<String> pdps;

}
