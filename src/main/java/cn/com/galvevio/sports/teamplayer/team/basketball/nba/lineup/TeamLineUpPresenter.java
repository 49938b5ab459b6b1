/*
 * Lineup presenter contract; adds nothing beyond the base presenter.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.nba.lineup;

import app.res.mvp.BasePresenter;

public interface TeamLineUpPresenter extends BasePresenter {

}
