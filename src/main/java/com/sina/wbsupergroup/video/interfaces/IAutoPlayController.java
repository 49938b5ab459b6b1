/*
 * Contract for a controller that starts autoplay after a list stops scrolling, for either a
 * RecyclerView or an AbsListView.
 */
package com.sina.wbsupergroup.video.interfaces;

import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动播放的 Controller。自动播放包括：
 * 1. 滚动结束之后自动播放。
 */
public interface IAutoPlayController {

    void autoPlay(RecyclerView recyclerView, boolean scrollTop);

    void autoPlay(AbsListView recyclerView, boolean scrollTop);

    /**
     * 通知页面重新进入到前台了，需要恢复滚动的处理，尤其是音量的恢复。
     */
    void onResume();
}
