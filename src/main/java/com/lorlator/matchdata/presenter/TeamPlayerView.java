/*
 * A callback pair for the leaders request: onSuccess gets the season list, the category list and
 * the ranked rows together with the request url, and onFailure gets only an error code.
 */
package com.lorlator.matchdata.presenter;

import com.base.mvp.IBaseView;
import com.lorlator.matchdata.bean.TeamPlayerItemBean;
import com.lorlator.matchdata.bean.TeamPlayerLeftBean;
import com.lorlator.teamplayer.TeamPlayerYearBean;

import java.util.List;

/**
 * The team/player ranking page as TeamPlayerPresenter reports to it.
 */
public interface TeamPlayerView extends IBaseView {
    void onSuccess(List<TeamPlayerYearBean> yearBeans, List<TeamPlayerLeftBean> leftBeans, List<TeamPlayerItemBean> itemBeans, String url);

    void onFailure(int errorCode);
}
