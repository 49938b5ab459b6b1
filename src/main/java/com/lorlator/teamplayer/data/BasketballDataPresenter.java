/*
 * Starts basketball player or team detail requests and passes each outcome to the view given at
 * construction. Each request method creates a new request object and attaches a listener that
 * forwards a parsed list to dataFetchSuccess and an error code to dataFetchFailed. It then runs
 * the request, and the presenter keeps none of the data itself.
 */
package com.lorlator.teamplayer.data;

import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.team.basketball.nba.request.MultiPlayerRequest;
import com.lorlator.teamplayer.team.basketball.nba.request.MultiTeamRequest;
import com.lorlator.teamplayer.utils.OnDataFetchListener;

import java.util.List;

// 篮球球队、球员详情水记录
public class BasketballDataPresenter implements BasketballDataProtocal.IMvpBasketballDataPresenter{
    /**
     * Kept for the presenter's whole life, since bind and unBind leave it untouched, so listeners
     * of requests still in flight report to this same view.
     */
    BasketballDataProtocal.IMvpBasketballDataView mView;

    public BasketballDataPresenter(BasketballDataProtocal.IMvpBasketballDataView view){
        mView = view;
    }

    @Override
    public void requestPlayerData(String catalog, String player_id) {
        // The catalog and player id go to the request and the listener is attached; only then is
        // the request executed.
        new MultiPlayerRequest()
                .initRequest(catalog, player_id)
                .initListener(new OnDataFetchListener() {
                    @Override
                    public void dataFetch(List<BaseParser> list) {
                        mView.dataFetchSuccess(list);
                    }

                    @Override
                    public void dataFailed(int errCode) {
                        mView.dataFetchFailed(errCode);
                    }
                })
                .executRequest();
    }

    @Override
    public void requestTeamData(String catalog, String team_id) {
        new MultiTeamRequest()
                .initRequest(catalog, team_id)
                .initListener(new OnDataFetchListener() {
                    @Override
                    public void dataFetch(List<BaseParser> list) {
                        mView.dataFetchSuccess(list);
                    }

                    @Override
                    public void dataFailed(int errCode) {
                        mView.dataFetchFailed(errCode);
                    }
                })
                .executRequest();
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }
}
