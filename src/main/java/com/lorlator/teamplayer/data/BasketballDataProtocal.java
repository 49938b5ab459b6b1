/*
 * Groups the presenter and view interfaces: the presenter requests player or team data by catalog
 * and id, and the view receives either a list of parsers or an error code.
 */
package com.lorlator.teamplayer.data;

import com.base.mvp.IBasePresenter;
import com.lorlator.http.BaseParser;

import java.util.List;

/**
 * Contract between the basketball team/player data pages and BasketballDataPresenter.
 */
public interface BasketballDataProtocal {

    interface IMvpBasketballDataPresenter extends IBasePresenter {
        void requestPlayerData(String catalog, String player_id);

        void requestTeamData(String catalog, String team_id);
    }

    interface IMvpBasketballDataView {
        void dataFetchSuccess(List<BaseParser> list);

        void dataFetchFailed(int errCode);
    }
}
