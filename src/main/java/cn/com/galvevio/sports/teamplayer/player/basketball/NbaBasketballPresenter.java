/*
 * Loads an NBA player page with one player-detail request through the request manager, which
 * delivers a ready PkData. On status 0 the result replaces the presenter's pkData, and the view
 * gets the header background, the data and the loaded state; any other status is passed straight
 * to the view as its page status.
 */
package cn.com.galvevio.sports.teamplayer.player.basketball;

import cn.com.galvevio.sports.teamplayer.request.TeamPlayerRequestManager;
import cn.com.galvevio.sports.teamplayer.request.TeamRequestFactory;
import cn.com.galvevio.sports.teamplayer.vote.BasePkPresenter;
import cn.com.galvevio.sports.teamplayer.vote.PkData;
import cn.com.galvevio.sports.teamplayer.vote.PkView;

import com.base.util.AppUtils3;
import com.sina.wbsupergroup.main.R;

public class NbaBasketballPresenter extends BasePkPresenter {

    public NbaBasketballPresenter(PkView clubBasketBallView) {
        super(clubBasketBallView);
    }

    @Override
    public void updateView() {
        TeamPlayerRequestManager.getInstance().loadPlayerDetail(pkId, new TeamRequestFactory.ResponseListener<PkData>() {
            @Override
            public void onResponse(PkData pkData) {
                // Drops the response if the view was destroyed before it arrived.
                if (AppUtils3.isDestroyed(view)) {
                    return;
                }
                if (pkData.getPkStatus() == 0) {
                    NbaBasketballPresenter.this.pkData = pkData;
                    view.setAppBarBackground(R.drawable.player_header_bg);
                    view.showPlayerData(pkData);
                    view.setPageLoaded();
                } else {
                    view.setPageLoadedStatus(pkData.getPkStatus());
                }
            }
        });
    }
}
