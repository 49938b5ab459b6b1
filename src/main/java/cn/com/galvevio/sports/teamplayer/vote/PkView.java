/*
 * Callbacks the presenter uses to update the counts, the vote bar, the tap animations and the page
 * state.
 */
package cn.com.galvevio.sports.teamplayer.vote;

import androidx.annotation.DrawableRes;

import cn.com.galvevio.sports.teamplayer.BasePkFragment;

public interface PkView {
    /**
     * Receives combined totals, that is, the server counts plus local taps.
     */
    void setVoteView(int loveCount, int unlikeCount);

    void displayLoveCount(int love);

    void displayDissCount(int diss);

    void showPkAnimation(int count, BasePkFragment.Emotion emotion);

    void setPageLoaded();

    void showPlayerData(PkData data);

    void setPageLoadedStatus(int status);

    void setAppBarBackground(@DrawableRes int id);
}
