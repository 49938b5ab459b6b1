/*
 * Adapts schedule beans for a recycler list: each bean's display_tpl is returned as the holder
 * tag, the bean itself is the bound item, and one shared Bundle carries the constructor's type to
 * every holder, which reads it under the key "type".
 */
package com.lorlator.teamplayer.schedule;

import android.content.Context;
import android.os.Bundle;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.teamplayer.team.bean.TeamScheduleBean;

public class TeamScheduleAdapter extends ARecyclerViewHolderAdapter<TeamScheduleBean> {
    private final Bundle mBundle = new Bundle();

    public TeamScheduleAdapter(Context context,int type) {
        super(context);
        mBundle.putInt("type",type);
    }

    @Override
    protected Bundle setAHolderViewShowBundle(String holderTag) {
        return mBundle;
    }

    @Override
    public String getItemViewHolderTag(TeamScheduleBean item) {
        return item.display_tpl;
    }

    @Override
    public AHolderBean transform(String holderType, TeamScheduleBean source) {
        return source;
    }
}
