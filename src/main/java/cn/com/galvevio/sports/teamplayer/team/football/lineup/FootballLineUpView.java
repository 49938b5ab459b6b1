/*
 * Callbacks the presenter uses for a team players request: the parser on code 0, or the nonzero
 * code on failure.
 */
package cn.com.galvevio.sports.teamplayer.team.football.lineup;

import app.res.mvp.BaseView;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamPlayersParser;

public interface FootballLineUpView extends BaseView {
    void dataFetchFailed(int code);

    void dataFetchSuccess(FBTeamPlayersParser parser);
}
