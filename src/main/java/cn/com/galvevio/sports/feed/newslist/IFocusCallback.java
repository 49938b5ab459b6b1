/*
 * Contract for changing a focus carousel's items, each call naming a news id: replace the list,
 * insert items at positions, or remove items.
 */
package cn.com.galvevio.sports.feed.newslist;

import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.List;
import java.util.Map;

public interface IFocusCallback {
    void refreshFocusVP(List<NewsDataItemBean> focusList, String newsId);
    void refreshFocusByAD(Map<NewsDataItemBean, Integer> focusList, String newsId);
    void deleteFocusAD(List<NewsDataItemBean> focusList, String newsId);
}
