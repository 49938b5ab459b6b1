/*
 * Shows team schedule rows in a RecyclerView: each bean's display_tpl picks its holder, each bean
 * is passed straight through as its own holder data, and one Bundle with the live status under
 * "type" is shared by every holder tag.
 */
package cn.com.galvevio.sports.teamplayer.schedule;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.teamplayer.team.bean.TeamScheduleBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class TeamScheduleAdapter extends ARecyclerViewHolderAdapter<TeamScheduleBean> {
    /**
     * Created once per adapter and returned for every tag, so all holders see the same live
     * status.
     */
    private Bundle mBundle = new Bundle();

    public TeamScheduleAdapter(Context context, int liveStatus) {
        super(context);
        mBundle.putInt("type", liveStatus);
    }

    @Override
    protected Bundle setAHolderViewShowBundle(String tag) {
        return mBundle;
    }

    @Override
    public String getItemViewHolderTag(TeamScheduleBean teamScheduleBean) {
        return teamScheduleBean.display_tpl;
    }

    @Override
    public AHolderBean transform(String s, TeamScheduleBean teamScheduleBean) {
        return teamScheduleBean;
    }


}
