/*
 * Interface only; the listener set through setSubTabListener is the one that receives this page's
 * updateTitleBarStatus and updateBlankWidth calls.
 */
package com.sina.wbsupergroup.expose.biz.group;

/**
 * A page of a group's tab bar: it reports its title bar state to the tab bar through the listener
 * and is refreshed, re-themed and told to show its menu button by the grouping page.
 */
public interface SubTabFragment {
    void setSubTabListener(SubTabListener listener);

    void refreshFragment();

    void showMenuButton(boolean isShow);

    void updateTheme();
}
