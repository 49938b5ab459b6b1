/*
 * Fetches a team's lineup for one season type and hands it to the view: a successful parse goes to
 * dataFetchSuccess, with a title row put in front of a non-empty player list, while any nonzero
 * code goes to requestFail.
 */
package com.lorlator.teamplayer.team.basketball.nba.lineup;

import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.HttpUtil;
import com.lorlator.teamplayer.player.bean.LineUpPlayersBean;
import com.lorlator.teamplayer.team.basketball.nba.request.TeamPlayerUrl;
import com.lorlator.teamplayer.team.parser.TeamLineupParser;

import java.util.List;

public class NbaLineUpPresenter implements NbaLineUpProtocal.IMvpNbaDataPresenter {

    NbaLineUpProtocal.IMvpLineUpView mView;
    public NbaLineUpPresenter(NbaLineUpProtocal.IMvpLineUpView view) {
        super();
        mView = view;
    }

    @Override
    public void requestLineUpData(String cid, String seasonType) {
        // The request gets the caller's season type and team id together with the fixed "average"
        // argument, and the listener below receives the parsed result.
        HttpUtil.addRequest(TeamPlayerUrl.getTeamLineUp(seasonType, "average", cid, new OnProtocolTaskListener<TeamLineupParser>() {
            @Override
            public void onProgressUpdate(TeamLineupParser s) {
                // Code 0 counts as success; a successful parse with no players still goes to
                // dataFetchSuccess as an empty list, so the view can show its empty state.
                if (s.getCode() == 0) {
                    List<LineUpPlayersBean> players = s.players;
                    if(!players.isEmpty()){
                        // title row shown above the player list
                        LineUpPlayersBean lineUpPlayersBean = new LineUpPlayersBean("nba_data_team_player_title");
                        // Inserted at index 0 so the title is the first row;
                        // TeamLineUpFragment.onItemClick ignores rows whose holder tag is this
                        // same string, so the two must stay in step.
                        players.add(0,lineUpPlayersBean);
                    }

                    mView.dataFetchSuccess(players);
                } else {
                    mView.requestFail(s.getCode());
                }
            }
        }));
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }
}
