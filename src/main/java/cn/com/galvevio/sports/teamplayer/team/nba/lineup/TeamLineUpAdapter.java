/*
 * Recycler adapter for a team's lineup rows. Each LineUpPlayersBean picks its own layout through
 * mViewHolderTag and is handed to its view holder unchanged, with the holders looked up in
 * NbaViewHolderConfig.
 */
package cn.com.galvevio.sports.teamplayer.team.nba.lineup;

import android.content.Context;

import cn.com.galvevio.sports.teamplayer.player.bean.LineUpPlayersBean;
import cn.com.galvevio.sports.teamplayer.viewholder.NbaViewHolderConfig;

import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.adapter.ViewHolderConfig;
import com.base.bean.BaseViewHolderBean;

public class TeamLineUpAdapter extends BaseRecyclerHolderAdapter<LineUpPlayersBean> {
    public TeamLineUpAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolderConfig getViewHolderConfig() {
        return new NbaViewHolderConfig();
    }


    @Override
    public String getItemViewHolderTag(LineUpPlayersBean bean) {
        return bean.mViewHolderTag;
    }

    @Override
    public BaseViewHolderBean transform(String viewHolderTag, LineUpPlayersBean baseParser) {
        return baseParser;
    }
}
