/*
 * Groups the presenter and view halves of the line-up screen. The presenter fetches by team id and
 * season type; the view receives either the players or an int error code.
 */
package com.lorlator.teamplayer.team.basketball.nba.lineup;

import com.base.mvp.IBasePresenter;
import com.lorlator.teamplayer.player.bean.LineUpPlayersBean;

import java.util.List;

/**
 * Contract between the basketball (NBA and CBA) line-up pages and their presenters.
 */
public interface NbaLineUpProtocal {

    interface IMvpNbaDataPresenter extends IBasePresenter {
        void requestLineUpData(String tid, String seasonType);
    }

    interface IMvpLineUpView {
        void dataFetchSuccess(List<LineUpPlayersBean> players);

        void requestFail(int code);
    }
}
