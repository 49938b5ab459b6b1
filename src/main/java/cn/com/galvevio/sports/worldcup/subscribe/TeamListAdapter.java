/*
 * Drives a single-column side list whose row 0 is a fixed "my subscribe" entry and whose other
 * rows are teams gathered from a map keyed by group letter. Adapter position p of at least 1
 * always maps to teamBeanList index p - 1, in both binding and click handling. A click records the
 * row as selected and redraws the list to move the highlight. It then tells the ViewCallback to
 * show either the subscription view for row 0 or the chosen team along with its adapter position.
 */
package cn.com.galvevio.sports.worldcup.subscribe;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.worldcup.bean.TeamBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_TEAM = 1;
    private List<TeamBean> teamBeanList;
    /**
     * Adapter position of the highlighted row; it starts at 0, so the fixed first row begins
     * selected.
     */
    private int selectItem = 0;
    private ViewCallback viewCallback;

    public TeamListAdapter(ViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.world_cup_subscribe_team_list_item, parent, false);
        return new TeamListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TeamListItemViewHolder) holder).popular(position == 0?null:teamBeanList.get(position - 1), position);
    }

    @Override
    public int getItemCount() {
        // The extra row is the fixed header; with no list set, not even the header is shown.
        return teamBeanList == null ? 0 : teamBeanList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Both types inflate the same layout and holder, so the type only marks the header
        // position.
        return position == 0 ? TYPE_HEAD : TYPE_TEAM;
    }

    public void setTeamBeanList(Map<String, ArrayList<TeamBean>> teamBeanListMap) {
        // The same list object is reused on later calls, so row positions are rebuilt from scratch
        // each time.
        if (teamBeanList != null) {
            teamBeanList.clear();
        } else {
            teamBeanList = new ArrayList<>();
        }
        // Lookups go through consecutive letters starting at "A", one for each map entry, so a
        // five-group map is read A to E and the flat order follows the group order. Each lookup
        // result goes straight into addAll, so the map must contain every one of those letters.
        for (int i = 0; i < teamBeanListMap.size(); i++) {
            // groups are keyed "A", "B", "C", ...
            String key = Character.toString((char) ("A".charAt(0) + i));
            teamBeanList.addAll(teamBeanListMap.get(key));
        }
        notifyDataSetChanged();
    }

    /**
     * A full refresh is needed because both the previously selected row and the newly selected row
     * must be restyled.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    class TeamListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View itemView;
        private TextView teamNameView;

        TeamListItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.itemView = itemView;
            teamNameView = itemView.findViewById(R.id.team_name_tv);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition gives -1 while the holder has no current position, for example
            // during a pending layout, and such clicks are ignored.
            if (-1 != position) {
                setSelectItem(position);
                if (position == 0){
                    viewCallback.showSubscribeView();
                }else{
                    // The adapter position, not the list index, is passed on, and the content
                    // fragment stores it as its selectItem, where any non-zero value means team
                    // mode.
                    viewCallback.showPlayerView(teamBeanList.get(position - 1), position);
                }

            }
        }

        void popular(TeamBean teamBean, int position) {
            // teamBean is null only for row 0, which shows the fixed string instead of a team
            // name.
            if(position == 0){
                teamNameView.setText(R.string.my_subscribe);
            }else{
                teamNameView.setText(teamBean.cn);
            }
            // Only the row matching selectItem gets the selected state and the first colour; every
            // other row is reset, which matters because holders are recycled.
            if (position == selectItem) {
                itemView.setSelected(true);
                teamNameView.setTextColor(Color.parseColor("#dd0000"));
            } else {
                itemView.setSelected(false);
                teamNameView.setTextColor(Color.parseColor("#1e1e1e"));
            }
        }
    }

    public interface ViewCallback{
        void showSubscribeView();
        void showPlayerView(TeamBean teamBean, int position);
    }

}
