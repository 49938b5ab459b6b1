/*
 * Lets a host attach a pull-down listener and an outer scroller to one sub-fragment; the listener
 * callbacks carry the pager index, so one listener can serve every page.
 */
package com.sina.wbsupergroup.card.supertopic;

import com.sina.wbsupergroup.expose.biz.mhvp.OuterScroller;

public interface ImmersiveSubFragmentClient {

    void setPulldownListener(PulldownListener listener);
    void setOuterScroller(OuterScroller outerScroller, int pagerIndex);
    public interface PulldownListener {
        void onPullRefresh();
        void onPullLoading( int pagerIndex, int requestY, int arrowDegree, boolean ready, boolean isRefreshing);
        void onUpdateLoading( int pagerIndex, int requestY, int arrowDegree, boolean ready, boolean isRefreshing);
    }
}
