/*
 * Implemented by pager pages; the flag says whether the page is now the selected one.
 */
package com.base.adapter;

/**
 * A pager page that wants to know whether it is the selected page (MyFragmentPagerAdapter).
 */
public interface OnPagerSelectedObserver {
    void isSelectedInViewPager(boolean isSelected);
}
