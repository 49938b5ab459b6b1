/*
 * Requests a team's player data by team id and passes the parsed result to the bound view: code 0
 * goes to dataFetchSuccess, any other code goes to dataFetchFailed. unBind clears the view
 * reference, and the callback checks the view with ProcessUtil.assertIsDestroy before using it.
 */
package com.lorlator.teamplayer.team.football.lineup;

import com.base.util.ProcessUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.teamplayer.team.football.parser.FBTeamPlayersParser;
import com.lorlator.teamplayer.team.football.request.MultiFootBallUrl;

public class FootballLineUpPresenter  implements FootballLineUpProtocal.IMvpFootBallDataPresenter {
    FootballLineUpProtocal.IMvpLineUpView mView;


    public FootballLineUpPresenter( FootballLineUpProtocal.IMvpLineUpView view) {
        mView = view;
    }

    @Override
    public void requestLineUpData( String tid) {
        HttpUtil.addRequest(MultiFootBallUrl.getTeamPlayers(tid, new FBTeamPlayersParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate( BaseParser parser) {
                if (ProcessUtil.assertIsDestroy(mView)) {
                    return;
                }
                // On failure the parser's own code is passed on unchanged, so the view can set its
                // page status from it.
                if (parser.getCode()==0) {
                    mView.dataFetchSuccess((FBTeamPlayersParser) parser);
                }else {
                    mView.dataFetchFailed(parser.getCode());
                }

            }
        }));
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {
        mView = null;
    }
}
