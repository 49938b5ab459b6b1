/*
 * Callbacks that the team presenter uses to update the page: base info, vote counts and animation,
 * sign-in and host states, attention results and the topic entrance.
 */
package cn.com.galvevio.sports.teamplayer.team;

import cn.com.galvevio.sports.teamplayer.BasePkFragment;

public interface TeamView {
    void setPageLoadedStatus(int status);

    void setPageLoaded();

    void displayBaseInfo(TeamInfo teamInfo);

    void displayLoveCount(int loveTimes);

    void displayDissCount(int dissTimes);

    void setVoteView(int loveTimes, int dissTimes);

    void showSignInToast(boolean isSuccess);

    void showHostTeamHasSignInView(int expValue, int level);

    void showHostTeamNotSignInView();

    void showNotHostView();

    /**
     * starNum is the local tap count for the given emotion, which the presenter stops raising at
     * 999.
     */
    void showPkAnimation(final int starNum, final BasePkFragment.Emotion emotion);

    void attentionFinished(int result);

    void showChaohuaEntranceView(TeamInfo teamInfo);

    void setTeamAdapterData(String teamId, String teamName, String leagueType, String starryType, String logoUrl);
}
