/*
 * Holds one news item inside an AHolderBean subclass.
 */
package cn.com.galvevio.sports.feed.news.bean;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.NewsDataItemBean;

public class HotSearchNewsItemHolderBean extends AHolderBean {
    public NewsDataItemBean newsDataItemBean;
}
