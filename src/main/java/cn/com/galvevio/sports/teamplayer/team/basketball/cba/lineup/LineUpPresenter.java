/*
 * Fetches one team's lineup from the team_cortex URL, parses it with LineUpParser and reports the
 * outcome to a TeamLineUpView. bind and unBind do nothing, so loadLineUp can be called at any time
 * after construction.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.cba.lineup;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.teamplayer.player.bean.LineUpPlayersBean;
import cn.com.galvevio.sports.teamplayer.team.basketball.nba.lineup.TeamLineUpPresenter;
import cn.com.galvevio.sports.teamplayer.team.basketball.nba.lineup.TeamLineUpView;
import cn.com.galvevio.sports.teamplayer.team.basketball.teamdata.TeamDataApi;

import java.util.List;

public class LineUpPresenter implements TeamLineUpPresenter {

    TeamLineUpView view;
    public LineUpPresenter(TeamLineUpView view) {
        this.view = view;
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {
    }

    /**
     * Builds a request with a new parser and queues it through RequestUtils; the view hears back
     * only from the callback below.
     */
    public void loadLineUp(String tid, String seasonType) {
        ParserRequest<LineUpParser> request = new ParserRequest<LineUpParser>(
                TeamDataApi.getCortexUrl(tid), new LineUpParser(),
                new ParserCallback() {
                    @Override
                    public void onProgressUpdate(BaseParser result) {
                        // Any nonzero parser code, whether -1 or -3, is reported to the view as
                        // the same -1.
                        if (result.getCode() == 0) {
                            List<LineUpPlayersBean> resultList = ((LineUpParser) result).getList();
                            // Prepend a title row when there are players to show
                            if(!resultList.isEmpty()){
                                LineUpPlayersBean lineUpPlayersBean = new LineUpPlayersBean("nba_data_team_player_title");
                                // Inserting at index 0 puts the title row before every player and
                                // changes the parser's own list. An empty list is passed on
                                // without a title.
                                resultList.add(0,lineUpPlayersBean);
                            }
                            view.dataFetchSuccess(resultList);
                        } else {
                            view.requestFail(-1);
                        }
                    }
                });
        RequestUtils.addParserRequest(request);
    }
}
