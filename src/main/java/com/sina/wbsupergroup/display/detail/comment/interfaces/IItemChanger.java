/*
 * Lets a caller read a list item's data and restyle it: swap or highlight its background and query
 * or toggle its divider.
 */
package com.sina.wbsupergroup.display.detail.comment.interfaces;

import android.graphics.drawable.Drawable;

public interface IItemChanger<T> {
    T getData();
    void changeBackground(Drawable drawable);
    void highlight(Drawable drawable);
    boolean isDividerShowing();
    void showDivider(boolean b);
}
