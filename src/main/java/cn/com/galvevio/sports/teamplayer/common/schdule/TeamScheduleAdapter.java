/*
 * Adapter for team schedule rows. Each bean's display_tpl picks its holder through
 * NbaHolderConfig, beans are passed to holders unchanged, and one bundle carrying the sport type
 * goes to every holder.
 */
package cn.com.galvevio.sports.teamplayer.common.schdule;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.teamplayer.team.bean.TeamScheduleBean;

import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.adapter.ViewHolderConfig;
import com.base.bean.BaseViewHolderBean;

public class TeamScheduleAdapter extends BaseRecyclerHolderAdapter<TeamScheduleBean>{
    /**
     * One Bundle is shared by all holders, and the "type" set in the constructor selects the
     * football (0) or basketball (1) layout in TeamScheduleHolder.
     */
    private Bundle mBundle = new Bundle();
    public TeamScheduleAdapter(Context context,int type) {
        super(context);
        mBundle.putInt("type",type);
    }

    @Override
    public ViewHolderConfig getViewHolderConfig() {
        return new NbaHolderConfig();
    }

    @Override
    public String getItemViewHolderTag(TeamScheduleBean sourceData) {
        return sourceData.display_tpl;
    }

    @Override
    protected Bundle getViewHolderShowBundle(String viewHolderClassName) {
        return mBundle;
    }

    @Override
    public BaseViewHolderBean transform(String viewHolderClassName, TeamScheduleBean sourceBean) {
        return sourceBean;
    }
}
