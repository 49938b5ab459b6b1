/*
 * Contract for a video list controller that reacts to scroll-state changes and adjusts next-video
 * visibility, brightness and title alpha.
 */
package com.sina.wbsupergroup.video.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface IVideoListController {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void setNextVideoVisiable(int visiable);

    void changeBrightness(RecyclerView recyclerView);

    void changeTitleViewAlpha(boolean needStop);
}
