/*
 * Adapts the presenter-facing TeamView calls to this page's own callbacks through default methods,
 * so the page implements only the seven abstract methods. Each default passes its arguments
 * straight on. The sign-in state decides which one of three calls the page gets: showExp,
 * showSignIn or hideUserViews. Presenter calls that have no counterpart on this page are absorbed
 * as empty defaults.
 */
package cn.com.galvevio.sports.teamplayer.header.base;

import com.lorlator.teamplayer.team.TeamHeaderData;
import com.lorlator.teamplayer.team.TeamView;

/**
 * The older NBA team page's view (header.nba.NBATeamFragment). The match module's team presenter
 * (com.lorlator.teamplayer.team.basketball.NBATeamPresenter) drives it through TeamView, whose
 * calls land here on the page's own names.
 */
public interface TeamHeaderView extends TeamView {

    void showHeader(TeamHeaderData data);

    void hideUserViews();

    void onSignInResult(boolean result);

    void showExp(int exp, int level);

    /**
     * When this is reached through setTeamAdapterData, the last two arguments are always null.
     */
    void onTeamIdsLoaded(String teamId, String oldTeamId, String officialVipIntro, String officialVipJobTitle);

    void showSignIn();

    void onUserInfoLoaded(String nicker, String sign);

    @Override
    default void displayBaseInfo(TeamHeaderData headerData) {
        showHeader(headerData);
    }

    @Override
    default void showSignInToast(boolean isSuccess) {
        onSignInResult(isSuccess);
    }

    @Override
    default void showHostTeamHasSignInView(int expNum, int level) {
        showExp(expNum, level);
    }

    @Override
    default void showHostTeamNotSignInView() {
        showSignIn();
    }

    @Override
    default void showNotHostView() {
        hideUserViews();
    }

    /**
     * The presenter gives no official-account texts; the page's tabs need only the two ids.
     */
    @Override
    default void setTeamAdapterData(String title, String teamId, String otherId, String homeTeamId, String awayTeamId) {
        // title, homeTeamId and awayTeamId are dropped, and otherId arrives at the page as
        // oldTeamId.
        onTeamIdsLoaded(teamId, otherId, null, null);
    }

    /**
     * This page has no follow button (a follow made elsewhere reloads it through the app's
     * attention listener), so the presenter's follow requests never start here.
     */
    @Override
    default void attentionFinished(int resultCode) {
    }

    /**
     * This page has no super-topic entrance to show.
     */
    @Override
    default void showChaohuaEntranceView(TeamHeaderData data) {
    }
}
