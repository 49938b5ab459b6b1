/*
 * A callback pair for the standings request: onSuccess gets the parsed standings with the request
 * url, and onFailure gets only an error code.
 */
package com.lorlator.matchdata.presenter;

import com.base.mvp.IBaseView;
import com.lorlator.matchdata.bean.MatchNBAStandingInfo;

/**
 * The standings page as ScoreRankPresenter reports to it.
 */
public interface ScoreRankView extends IBaseView {
    void onSuccess(MatchNBAStandingInfo standingInfo, String url);

    void onFailure(int errorCode);
}
