/*
 * Wraps one list of author items for a holder, with no behavior.
 */
package cn.com.galvevio.sports.feed.holder;

import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorItemBean;

import com.base.aholder.AHolderBean;

import java.util.List;

public class WatchFocusSubcribeViewHolderBean extends AHolderBean {
    /**
     * Starts null, since no default list is created.
     */
    public List<SubscribeAuthorItemBean> watchFocusAuthorList;
}
