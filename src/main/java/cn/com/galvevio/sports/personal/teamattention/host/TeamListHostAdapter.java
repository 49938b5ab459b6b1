/*
 * Reuses the team list adapter but wraps each item view in a TeamItemHostHolder instead of the
 * parent's holder.
 */
package cn.com.galvevio.sports.personal.teamattention.host;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.personal.teamattention.TeamListAdapter;

public class TeamListHostAdapter extends TeamListAdapter {


    public TeamListHostAdapter(Context context) {
        super(context);
    }

    /**
     * Only this holder factory is overridden, so the parent adapter's other behaviour is
     * unchanged.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new TeamItemHostHolder(view);
    }
}
