package com.sina.wbsupergroup.expose.biz.mhvp;

/**
 * The pager under a shared header that the InnerScrollers of its pages register with.
 */
public interface OuterScroller {
}
