/*
 * Pairs the presenter, which loads a team's line-up by id, with the view. On success the view gets
 * the whole FBTeamPlayersParser; on failure it gets an int code.
 */
package com.lorlator.teamplayer.team.football.lineup;

import com.base.mvp.IBasePresenter;
import com.lorlator.teamplayer.team.football.parser.FBTeamPlayersParser;

/**
 * Contract between the football team line-up page and FootballLineUpPresenter.
 */
public interface FootballLineUpProtocal {

    interface IMvpFootBallDataPresenter extends IBasePresenter {
        void requestLineUpData(String tid);
    }

    interface IMvpLineUpView {
        void dataFetchSuccess(FBTeamPlayersParser parser);

        void dataFetchFailed(int code);
    }
}
