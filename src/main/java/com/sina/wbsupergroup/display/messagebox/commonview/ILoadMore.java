/*
 * Contract for a paged-list footer that shows loading, load-error or end-of-data, or hides itself.
 */
package com.sina.wbsupergroup.display.messagebox.commonview;

import android.view.View;

public interface ILoadMore {
    View getView();
    void changeToDataEnd();
    void changeToLoadError();
    void changeToLoading();
    void hideView();
}
