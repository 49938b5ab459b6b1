/*
 * Interface only: a forced refresh and a theme update, both without arguments.
 */
package com.sina.wbsupergroup.expose.biz.group;

/**
 * The fragment a group page shows in its content area.
 */
public interface CommonSubFragment {
    void forceRefresh();

    void updateTheme();
}
