/*
 * Contract between the presenter and the match detail screen: loading state, showing the match and
 * its tabs, status and comment updates, voting and cheering state, and the channel or web live to
 * display.
 */
package com.lorlator.match;

import com.lorlator.bean.MatchItem;

/**
 * The match detail page as MatchPresenter and the host's extra actions (the push-subscribe
 * layer) see it; MatchFragment implements it.
 */
public interface MatchViewHelper {
    void setPageLoading();

    void setPageLoadedStatus(int status);

    void showView(MatchItem matchItem);

    void setTabAndPager(MatchItem matchItem);

    void refreshLiveStatus(MatchItem.Status status);

    void updateMatchStatus(MatchItem matchItem);

    void refreshCommentCount(MatchItem matchItem);

    void updateVoteData();

    void updateRefuelStatus(boolean isOpen);

    void showChannelLive();

    void showWebLive(String url);

    void showMatchSubscribeLayer(String title, String detail, String buttonText, String teamId, MatchItem matchItem);
}
