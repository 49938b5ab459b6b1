/*
 * Gives access to a page's inner scroller and accepts the outer scroller with its position.
 */
package com.sina.wbsupergroup.expose.biz.mhvp;

public interface InnerScrollerContainer {
    InnerScroller getInnerScroller();

    void setOuterScroller(OuterScroller outerScroller, int position);
}
