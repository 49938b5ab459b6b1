/*
 * Loads a team's lineup through a queued parser request and reports the outcome to the view. On
 * success the view gets the parsed player list with a title row prepended; otherwise it gets the
 * failure code.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.nba.lineup;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.teamplayer.player.bean.LineUpPlayersBean;
import cn.com.galvevio.sports.teamplayer.team.basketball.request.api.TeamApi;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamLineupParser;

import java.util.List;

public class TeamLineUpPresenterImpl implements TeamLineUpPresenter {

    TeamLineUpView view;

    public TeamLineUpPresenterImpl(TeamLineUpView view){
        this.view = view;
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }

    /**
     * 获取球队阵容
     */
    public void loadLineUp(String tid, String curType) {
        // curType and tid are passed through unchanged, together with the fixed string "average".
        RequestUtils.addParserRequest(TeamApi.getTeamLineup(curType, "average", tid, new ParserCallback<TeamLineupParser>() {
            @Override
            public void onProgressUpdate(TeamLineupParser parser) {
                // Only code 0 counts as success.
                if (parser.getCode() == 0) {
                    List<LineUpPlayersBean> playersList = parser.players;
                    // The title row is added only when players exist, so twelve players become
                    // thirteen rows with the title at index 0, and an empty list stays empty.
                    if (!playersList.isEmpty()) {
                        playersList.add(0, new LineUpPlayersBean("nba_data_team_player_title"));
                    }
                    view.dataFetchSuccess(playersList);
                } else {
                    view.requestFail(parser.getCode());
                }
            }
        }));
    }
}
