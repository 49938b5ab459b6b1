/*
 * Loads an NBA player's header through one helper request and passes the result straight to the
 * view: status 0 shows the data, and any other status goes to setPageLoadedStatus.
 */
package com.lorlator.teamplayer.player.basketball;

import com.base.util.ProcessUtil;
import com.lorlator.R;
import com.lorlator.teamplayer.player.BasePlayerPresenter;
import com.lorlator.teamplayer.player.PlayerHeaderData;
import com.lorlator.teamplayer.player.PlayerView;
import com.lorlator.teamplayer.request.CommonHeaderRequestHelper;
import com.lorlator.teamplayer.request.NBARequestHelper;

public class NBAPlayerPresenter extends BasePlayerPresenter {

    public NBAPlayerPresenter(PlayerView view) {
        super(view);
    }

    @Override
    public void requestData() {
        NBARequestHelper.getInstance().getPlayerHeaderInfo(playerId,
                new CommonHeaderRequestHelper.DataRequestCallBack<PlayerHeaderData>() {
                    @Override
                    public void onResponse(PlayerHeaderData response) {
                        // Drops the response if the view has already been destroyed.
                        if (ProcessUtil.assertIsDestroy(view)) {
                            return;
                        }
                        if (response.getStatus() == 0) {
                            // The whole response replaces playerHeaderData, which is not created
                            // in this constructor.
                            playerHeaderData = response;
                            view.setAppBarBackground(R.drawable.sssdk_default_header_bg);
                            view.showPlayerData(response);
                            view.setPageLoaded();
                        } else {
                            view.setPageLoadedStatus(response.getStatus());
                        }
                    }
                });
    }
}
