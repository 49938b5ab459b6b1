/*
 * Presenter contract for the lineup screen; it adds nothing to BasePresenter.
 */
package cn.com.galvevio.sports.teamplayer.team.football.lineup;

import app.res.mvp.BasePresenter;

public interface FootballLineUpPresenter extends BasePresenter {

}
