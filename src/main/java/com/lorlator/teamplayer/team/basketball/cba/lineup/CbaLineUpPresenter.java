/*
 * Fetches a team's lineup for the fragment: requestLineUpData builds an SDKSportRequest from the
 * team's lineup URL and a new LineUpParser, then queues it through HttpUtil. The listener passes
 * the parsed list, with a title row put first when it is non-empty, to dataFetchSuccess, or calls
 * requestFail(-1).
 */
package com.lorlator.teamplayer.team.basketball.cba.lineup;

import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.player.bean.LineUpPlayersBean;
import com.lorlator.teamplayer.team.basketball.cba.CbaTeamUrl;
import com.lorlator.teamplayer.team.basketball.nba.lineup.NbaLineUpProtocal;

import java.util.List;

public class CbaLineUpPresenter implements NbaLineUpProtocal.IMvpNbaDataPresenter {
    NbaLineUpProtocal.IMvpLineUpView mView;

    public CbaLineUpPresenter(NbaLineUpProtocal.IMvpLineUpView view){
        mView=view;
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }

    @Override
    public void requestLineUpData(String tid, final String type) {
        SDKSportRequest<LineUpParser> request=new SDKSportRequest<>(CbaTeamUrl.geLineUpUrl(tid),new LineUpParser(),new OnProtocolTaskListener(){
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Any non-zero parser code, such as the -1 or -3 that LineUpParser sets, reaches
                // the view as -1.
                if(parser.getCode() ==0){
                    LineUpParser lineUpParser=(LineUpParser)parser;
                    List<LineUpPlayersBean> list = lineUpParser.getList();
                    // The title marker row is added only when players exist, so an empty result
                    // reaches the view as an empty list, which the fragment shows as status -3.
                    if(!list.isEmpty()) {
                        list.add(0, new LineUpPlayersBean("nba_data_team_player_title"));
                    }
                    //通知UI
                    mView.dataFetchSuccess(list);
                }else{
                    mView.requestFail(-1);
                }
            }
        });
        HttpUtil.addRequest(request);
    }
}
