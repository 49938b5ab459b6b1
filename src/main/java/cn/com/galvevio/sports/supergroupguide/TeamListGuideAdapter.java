/*
 * Reuses the team list adapter's behaviour but builds each row with a different view holder type.
 */
package cn.com.galvevio.sports.supergroupguide;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.personal.teamattention.TeamListAdapter;

public class TeamListGuideAdapter extends TeamListAdapter{
    public TeamListGuideAdapter(Context context) {
        super(context);
    }

    /**
     * Overrides the base hook so each row view is wrapped in a TeamItemGuideHolder.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new TeamItemGuideHolder(itemView);
    }
}
