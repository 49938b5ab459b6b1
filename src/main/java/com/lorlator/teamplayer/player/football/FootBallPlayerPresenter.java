/*
 * Loads a player's header data for the shared player view and picks the header background drawable
 * from the team id. requestData ignores answers that arrive after the view is destroyed. On status
 * 0 it stores the data, sets the background, ends loading and passes the data on; any other status
 * goes to setPageLoadedStatus.
 */
package com.lorlator.teamplayer.player.football;

import androidx.annotation.DrawableRes;

import com.base.util.ConvertUtils;
import com.base.util.ProcessUtil;
import com.lorlator.R;
import com.lorlator.teamplayer.player.BasePlayerPresenter;
import com.lorlator.teamplayer.player.PlayerHeaderData;
import com.lorlator.teamplayer.player.PlayerView;
import com.lorlator.teamplayer.request.CommonHeaderRequestHelper;
import com.lorlator.teamplayer.request.FootBallRequestHelper;
import com.lorlator.teamplayer.utils.FieldEscapeMap;

import java.util.List;

/**
 * 球员页面（足球）
 */
public class FootBallPlayerPresenter extends BasePlayerPresenter {
    FootBallPlayerPresenter(PlayerView view) {
        super(view);
    }

    @Override
    public void requestData() {
        FootBallRequestHelper.getInstance().getFootBallPlayerInfo(playerId,
                new CommonHeaderRequestHelper.DataRequestCallBack<PlayerHeaderData>() {
                    @Override
                    public void onResponse(PlayerHeaderData info) {
                        if (ProcessUtil.assertIsDestroy(view)) {
                            return;
                        }

                        // Status 0 is success; the order is store, background, loaded state, then
                        // showPlayerData.
                        if(info.getStatus() == 0){
                            playerHeaderData = info;
                            view.setAppBarBackground(getTeamBackground(playerHeaderData.getTid()));
                            view.setPageLoaded();
                            view.showPlayerData(info);
                        }else {
                            view.setPageLoadedStatus(info.getStatus());
                        }
                    }
                });
    }

    @DrawableRes
    public int getTeamBackground(String teamId) {
        // A missing or non-numeric id converts to -1 and gets the gray default, e.g. "abc" becomes
        // -1.
        int tId = ConvertUtils.convertToInt(teamId,-1);
        if(tId == -1){
            return R.drawable.sssdk_bg_gray_football;
        }

        // Each key is a drawable id mapped to a list of team ids; the first list holding tId, in
        // keySet order, decides, and no match falls back to gray.
        for (Integer key : FieldEscapeMap.instance.footballStyleDict.keySet()){
            List<Integer> value = FieldEscapeMap.instance.footballStyleDict.get(key);
            if(value != null){
                for (Integer in : value) {
                    if(tId == in){
                        return key;
                    }
                }
            }
        }
        return R.drawable.sssdk_bg_gray_football;
    }
}
