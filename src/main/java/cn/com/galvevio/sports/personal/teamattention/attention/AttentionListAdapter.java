/*
 * Shows the logos of followed teams. setData replaces the whole list, while addItem and removeItem
 * change it one entry at a time with matching insert and remove notifications, so the list
 * animates.
 */
package cn.com.galvevio.sports.personal.teamattention.attention;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

import com.lorlator.bean.TeamItem;

import java.util.List;

/**
 * 关注球队列表
 */
public class AttentionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TeamItem> teamItems;

    @Override
    public int getItemCount() {
        return teamItems == null ? 0 : teamItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TeamLogoViewHolder) {
            ((TeamLogoViewHolder) viewHolder).loadLogo(teamItems.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.attention_team_logo, viewGroup, false);
        return new TeamLogoViewHolder(view);
    }

    public void setData(List<TeamItem> teamItems) {
        this.teamItems = teamItems;
        notifyDataSetChanged();
    }

    public void addItem(TeamItem item) {
        // New follows go to the front. This needs a mutable list from setData.
        this.teamItems.add(0, item);
        notifyItemInserted(0);
    }

    public void removeItem(String id) {
        // Removes only the first team whose id matches, then stops. If nothing matches, nothing
        // changes. A null id throws.
        for (int i = 0; i < teamItems.size(); i++) {
            if (id.equals(teamItems.get(i).getId())) {
                this.teamItems.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }
}
