/*
 * Callback contract through which the team presenters drive the team page: load status, header
 * info, like and dislike counts, sign-in and host-team states, the pk animation, follow results
 * and the adapter's ids. It holds no state and sets no call order; the presenter decides when each
 * method runs.
 */
package com.lorlator.teamplayer.team;

import com.lorlator.teamplayer.BasePkFragment;

/**
 * What the team presenters (BaseTeamPresenter and its NBA, CBA and football subclasses) ask of the
 * team page.
 */
public interface TeamView {
    void setPageLoadedStatus(int status);

    void setPageLoaded();

    void displayBaseInfo(TeamHeaderData headerData);

    void displayLoveCount(int count);

    void displayDissCount(int count);

    void setVoteView(int totalLike, int totalDis);

    void showSignInToast(boolean isSuccess);

    void showHostTeamHasSignInView(int expNum, int level);

    void showHostTeamNotSignInView();

    void showNotHostView();

    void showPkAnimation(int count, BasePkFragment.Emotion emotion);

    void attentionFinished(int resultCode);

    void showChaohuaEntranceView(TeamHeaderData data);

    void setTeamAdapterData(String title, String teamId, String otherId, String homeTeamId, String awayTeamId);
}
