/*
 * Presenter contract for the live match screen, adding nothing to BasePresenter.
 */
package cn.com.galvevio.sports.match.liveview;

import app.res.mvp.BasePresenter;

public interface MatchLiveBase extends BasePresenter {


}
