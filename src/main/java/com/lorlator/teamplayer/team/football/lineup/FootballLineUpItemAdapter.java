/*
 * Recycler adapter for squad rows. Each PlayersBean names its own holder through mAHolderTag and
 * serves as its own bean, so rows in one list can use different holders.
 */
package com.lorlator.teamplayer.team.football.lineup;

import android.content.Context;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.teamplayer.team.football.parser.FBTeamPlayersParser;

public class FootballLineUpItemAdapter extends ARecyclerViewHolderAdapter<FBTeamPlayersParser.LeaguesBean.PlayersBean> {

    public FootballLineUpItemAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(FBTeamPlayersParser.LeaguesBean.PlayersBean leaguesBean) {
        return leaguesBean.mAHolderTag;
    }

    @Override
    public AHolderBean transform(String holderTag, FBTeamPlayersParser.LeaguesBean.PlayersBean leaguesBean) {
        return leaguesBean;
    }

}
