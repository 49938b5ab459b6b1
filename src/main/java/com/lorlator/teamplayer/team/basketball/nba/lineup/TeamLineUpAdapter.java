/*
 * Binds lineup beans to a recycler view: each bean's own holder tag picks its view holder, and the
 * bean itself is returned as the holder data without conversion.
 */
package com.lorlator.teamplayer.team.basketball.nba.lineup;

import android.content.Context;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.teamplayer.player.bean.LineUpPlayersBean;

public class TeamLineUpAdapter extends ARecyclerViewHolderAdapter<LineUpPlayersBean> {

    public TeamLineUpAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(LineUpPlayersBean item) {
        return item.mAHolderTag;
    }

    @Override
    public AHolderBean transform(String tag, LineUpPlayersBean item) {

        return item;
    }

}
