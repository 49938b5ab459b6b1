/*
 * Feeds player beans to the recycler adapter: each bean names its own view holder tag and serves
 * as its own holder bean.
 */
package cn.com.galvevio.sports.teamplayer.team.football.lineup;

import android.content.Context;

import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamPlayersParser;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class FootballLineUpItemAdapter extends ARecyclerViewHolderAdapter<FBTeamPlayersParser.LeaguesBean.PlayersBean> {

    public FootballLineUpItemAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(FBTeamPlayersParser.LeaguesBean.PlayersBean playersBean) {
        // The holder layout is chosen per bean from its mAHolderTag field.
        return playersBean.mAHolderTag;
    }

    @Override
    public AHolderBean transform(String s, FBTeamPlayersParser.LeaguesBean.PlayersBean playersBean) {
        // The bean is returned unchanged, because it is already assignable to AHolderBean.
        return playersBean;
    }
}
