/*
 * Groups the presenter and view interfaces: the presenter requests a player's country data, or
 * player or team data with an lid, and the view receives either a list of parsers or an error
 * code.
 */
package com.lorlator.teamplayer.data;

import com.base.mvp.IBasePresenter;
import com.lorlator.http.BaseParser;

import java.util.List;

/**
 * Contract between the football team/player data pages and FootballDataPresenter.
 */
public interface FootballDataProtocal {

    interface IMvpDataPresenter extends IBasePresenter {
        void requestPlayerCountryData(String pid);

        void requestPlayerData(String pid, String lid);

        void requestTeamData(String tid, String lid);
    }

    interface IMvpDataView {
        void dataFetchSuccess(List<BaseParser> list);

        void dataFetchFailed(int errCode);
    }
}
