/*
 * Fetches a team's players and reports the result to the view. loadData queues a request carrying
 * a fresh players parser. Its callback checks the view with AppUtils3.isDestroyed before
 * forwarding a success or a failure code. unBind clears the view reference, and bind does nothing.
 */
package cn.com.galvevio.sports.teamplayer.team.football.lineup;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamPlayersParser;
import cn.com.galvevio.sports.teamplayer.team.football.request.TeamFootballApi;

import com.base.util.AppUtils3;

public class FootballLineUpPresenterImpl implements FootballLineUpPresenter {
    /**
     * Held until unBind sets it to null.
     */
    FootballLineUpView view;

    public FootballLineUpPresenterImpl(FootballLineUpView view) {
        this.view = view;
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {
        view = null;
    }

    /**
     * The team id is passed straight to the request builder.
     */
    public void loadData(String tid) {
        RequestUtils.addParserRequest(TeamFootballApi.getTeamPlayers(tid,
                new FBTeamPlayersParser(), new ParserCallback() {
                    @Override
                    public void onProgressUpdate(BaseParser parser) {
                        // Ends early so a response never reaches a view that is gone.
                        if (AppUtils3.isDestroyed(view)) {
                            return;
                        }
                        // Code 0 means success, and only then is the parser cast and passed on;
                        // any other code goes to dataFetchFailed.
                        if (parser.getCode() == 0) {
                            view.dataFetchSuccess((FBTeamPlayersParser) parser);
                        } else {
                            view.dataFetchFailed(parser.getCode());
                        }
                    }
                }));
    }
}
