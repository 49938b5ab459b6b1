/*
 * Extends RecyclerView's scroll listener with two abstract hooks: onRefresh, which takes a
 * position and a data object, and reset.
 */
package com.sina.wbsupergroup.video.autoplay;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SupportListener extends RecyclerView.OnScrollListener {

    public abstract void onRefresh(int needPlayPosition, Object data);

    public abstract void reset();

}
