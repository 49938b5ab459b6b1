/*
 * Interface only; register2Outer registers the inner list with its OuterScroller under the given
 * page index.
 */
package com.sina.wbsupergroup.expose.biz.mhvp;

/**
 * A scrolling list inside one page of an OuterScroller (a pager under a shared header).
 */
public interface InnerScroller {
    void register2Outer(OuterScroller outerScroller, int index);

    void scrollToTop();
}
