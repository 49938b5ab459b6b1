/*
 * Supplies lineup player rows to a recycler list; each row's own holder tag selects its view
 * holder, and the row bean itself serves as the holder's data.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.nba.lineup;

import android.content.Context;

import cn.com.galvevio.sports.teamplayer.player.bean.LineUpPlayersBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class TeamLineUpAdapter extends ARecyclerViewHolderAdapter<LineUpPlayersBean>{

    public TeamLineUpAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(LineUpPlayersBean bean) {
        return bean.mAHolderTag;
    }

    @Override
    public AHolderBean transform(String viewHolderTag, LineUpPlayersBean bean) {
        // No conversion happens: the bean is passed through unchanged.
        return bean;
    }
}
