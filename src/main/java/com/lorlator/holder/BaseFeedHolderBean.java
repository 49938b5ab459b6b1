/*
 * Subclasses inherit both optional fields, and either may be null.
 */
package com.lorlator.holder;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.Feedback;
import com.lorlator.trends.bean.HotComment;

/**
 * Common part of the news feed holder beans: the "not interested" data and the hot comment shown
 * under the item.
 */
public class BaseFeedHolderBean extends AHolderBean {
    public Feedback feedback;
    public HotComment hotComment;

    /**
     * A hot comment with no user counts as absent, so this returns false both when there is no
     * comment and when the comment has no user.
     */
    public boolean hasHotComment() {
        return hotComment != null && hotComment.user != null;
    }
}
