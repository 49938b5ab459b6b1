/*
 * Loads basketball team or player statistics with a new loader on each call and passes the outcome
 * to the view given to the constructor. A loaded list goes to dataFetchSuccess, and the int code
 * from onDataCount goes to dataFetchFailed. Several requests can run at once, and each one reports
 * to that same view.
 */
package cn.com.galvevio.sports.teamplayer.data;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.logo.DataCallback;
import cn.com.galvevio.sports.teamplayer.team.basketball.request.api.TeamDataLoader;
import cn.com.galvevio.sports.teamplayer.team.basketball.request.api.TeamPlayerStatsLoader;

import java.util.List;

public class BasketballDataPresenter implements IBasketballDataPresenter {

    BasketballDataView view;

    public BasketballDataPresenter(BasketballDataView view) {
        this.view = view;
    }

    /**
     * Uses TeamPlayerStatsLoader. The callback is attached after load(lid, tid) but before
     * execute() is called, so it is in place when the request is run.
     */
    public void loadTeamData(final String lid, final String tid) {
        final TeamPlayerStatsLoader teamPlayerStatsLoader = new TeamPlayerStatsLoader();
        teamPlayerStatsLoader.load(lid, tid);
        teamPlayerStatsLoader.setCallback(new DataCallback() {
            @Override
            public void onDataLoaded(List<BaseParser> bundleList) {
                view.dataFetchSuccess(bundleList);
            }

            @Override
            public void onDataCount(int code) {
                view.dataFetchFailed(code);
            }
        });
        teamPlayerStatsLoader.execute();
    }

    /**
     * Same flow as loadTeamData but with TeamDataLoader.
     */
    public void loadPlayerData(String lid, String tid) {
        final TeamDataLoader teamDataLoader = new TeamDataLoader();
        teamDataLoader.load(lid, tid);
        teamDataLoader.setCallback(new DataCallback() {
            @Override
            public void onDataLoaded(List<BaseParser> bundleList) {
                view.dataFetchSuccess(bundleList);
            }

            @Override
            public void onDataCount(int code) {
                view.dataFetchFailed(code);
            }
        });
        teamDataLoader.execute();
    }

    /**
     * Both lifecycle methods are empty, so the view reference is still held after unBind and
     * callbacks still reach it.
     */
    @Override
    public void unBind() {

    }

    @Override
    public void bind() {

    }

}
