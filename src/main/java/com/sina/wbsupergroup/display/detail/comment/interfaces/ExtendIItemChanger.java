/*
 * Adds a switch for removing the background to IItemChanger, and typed data.
 */
package com.sina.wbsupergroup.display.detail.comment.interfaces;

public interface ExtendIItemChanger<T> extends IItemChanger {
    void setBackgroundState(boolean shouldRemoveBackground);

    T getData();
}
