/*
 * Adds the followed-author list to a feed item. The list starts empty, so a fresh row can be
 * iterated without a null check.
 */
package cn.com.galvevio.sports.feed.subscribeAuthor;

import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The "kan dian" feed's first row: the followed authors, shown by the kan_dian_menu holder.
 */
public class WatchSubscribeItemBean extends NewsDataItemBean {
    public List<SubscribeAuthorItemBean> authors = new ArrayList<>();
}
