/*
 * Extends a news item with a further list of news items, wonderfulList.
 */
package cn.com.galvevio.sports.bean;

import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;

public class TendencWonderfulBean extends NewsDataItemBean {

    public ArrayList<NewsDataItemBean> wonderfulList;

}
