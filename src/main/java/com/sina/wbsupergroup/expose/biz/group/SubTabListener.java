/*
 * Interface only; both calls carry the container id as a String, so one listener can tell every
 * tab page's reports apart.
 */
package com.sina.wbsupergroup.expose.biz.group;

/**
 * Told by a tab page when its own title bar shows or hides (the tab item of that container id
 * follows) and when the blank space it keeps beside the tabs changes width.
 */
public interface SubTabListener {
    void updateTitleBarStatus(String id, boolean show);

    void updateBlankWidth(String id, int width);
}
