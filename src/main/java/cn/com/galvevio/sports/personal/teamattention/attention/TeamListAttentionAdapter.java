/*
 * Adapts the inherited team list adapter so that list items are bound through
 * TeamItemAttentionHolder.
 */
package cn.com.galvevio.sports.personal.teamattention.attention;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.personal.teamattention.TeamListAdapter;

public class TeamListAttentionAdapter extends TeamListAdapter {
    public TeamListAttentionAdapter(Context context) {
        super(context);
    }

    /**
     * Wraps each given item view in a new TeamItemAttentionHolder; this override is the only
     * inherited behaviour changed.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new TeamItemAttentionHolder(view);
    }
}
