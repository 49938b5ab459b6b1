/*
 * Callbacks a player page implements: the presenter's vote handlers call the count, vote and
 * animation methods, and the rest cover loading state and data display.
 */
package com.lorlator.teamplayer.player;

import androidx.annotation.DrawableRes;

import com.lorlator.teamplayer.BasePkFragment;

public interface PlayerView {

    void showPlayerData(PlayerHeaderData data);

    void setPageLoaded();

    void setPageLoadedStatus(int status);

    void setPageLoading();

    void setAppBarBackground(@DrawableRes int resId);

    void displayLoveCount(int count);

    void displayDissCount(int count);

    void setVoteView(int loveCount, int dissCount);

    void showPkAnimation(int count, BasePkFragment.Emotion emotion);
}
