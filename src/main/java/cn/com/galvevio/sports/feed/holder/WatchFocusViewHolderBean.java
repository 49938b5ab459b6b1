/*
 * Holder bean that carries a list of subscribed-author items in a public field.
 */
package cn.com.galvevio.sports.feed.holder;

import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorItemBean;

import com.base.aholder.AHolderBean;

import java.util.List;

public class WatchFocusViewHolderBean extends AHolderBean {
    public List<SubscribeAuthorItemBean> watchFocusAuthorList;
}
