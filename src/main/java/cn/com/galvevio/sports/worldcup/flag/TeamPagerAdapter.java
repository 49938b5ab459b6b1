/*
 * Lays out World Cup groups as grid cells, one cell per group, each showing the group letter and
 * up to four teams. TeamViewPagerFragment feeds it through setData and receives user actions
 * through ViewCallback. A tap on a team highlights it and saves it as the host team. Depending on
 * the isUpdateHostTeam mode set with the data, the tap then either returns to the main screen or
 * opens the poster after a delay. In both modes the host team change is also reported.
 */
package cn.com.galvevio.sports.worldcup.flag;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.GlideCircleTransform;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.worldcup.bean.TeamBean;
import cn.com.galvevio.sports.worldcup.common.WorldCupRequestHelper;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeamPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by setData; chooses what a team tap does in each cell's click handler.
     */
    private boolean isUpdateHostTeam;

    public interface ViewCallback {

        /**
         * 打开海报
         *
         * @param teamBean
         */
        void openPoster(TeamBean teamBean);

        /**
         * 更新主队
         *
         * @param teamId
         */
        void updateHostTeam(String teamId);

        /**
         * 返回顶层
         */
        void backToWordCupMain();
    }


    /**
     * Each entry is one group's team list and becomes one adapter item.
     */
    private List<ArrayList<TeamBean>> data = new ArrayList<>();
    private ViewCallback viewCallback;

    public TeamPagerAdapter(ViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_pager_vertical_item, parent, false);
        // Each cell is at least a quarter of the parent's measured width, matching the fragment's
        // four-column grid; for example, a 1080 px parent gives 270 px.
        int width = parent.getMeasuredWidth();
        view.setMinimumWidth(width / 4);
        return new TeamPagerItemViewHolder(view, viewCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TeamPagerItemViewHolder itemViewHolder = (TeamPagerItemViewHolder) holder;
        itemViewHolder.popular(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class TeamPagerItemViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private TextView groupNameView;
        private List<View> teamViews;
        private ViewCallback viewCallback;

        public TeamPagerItemViewHolder(View view, ViewCallback viewCallback) {
            super(view);
            context = view.getContext();
            groupNameView = view.findViewById(R.id.group_name);
            // Each cell has exactly four team slots; popular fills them by index, so a group list
            // may hold at most four teams.
            teamViews = Arrays.asList(view.findViewById(R.id.team1_view), view.findViewById(R.id.team2_view),
                    view.findViewById(R.id.team3_view), view.findViewById(R.id.team4_view));
            this.viewCallback = viewCallback;
        }

        public void popular(ArrayList<TeamBean> teamBeans) {
            // The group label comes from the first team only, so the list must be non-empty and
            // all its teams are taken to share a group; group A gives the label A组.
            TeamBean firstTeam = teamBeans.get(0);
            groupNameView.setText(String.format("%s组", firstTeam.group));

            for (int i = 0; i < teamBeans.size(); i++) {

                View view = teamViews.get(i);
                final TeamBean teamBean = teamBeans.get(i);
                final View hostBgView = view.findViewById(R.id.host_team_bg);
                // The highlight is reset from the bean on every bind, since recycled views keep
                // the previous group's visibility.
                hostBgView.setVisibility(teamBean.isHost ? View.VISIBLE : View.GONE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The highlight appears at once, and the choice is saved through Variable
                        // before the mode-specific branch runs.
                        hostBgView.setVisibility(View.VISIBLE);
                        Variable.getInstance().saveHostTeam(teamBean.id, teamBean.cn);
                        // In update mode, choosing a team that is not already the host clears the
                        // helper's host team and leaves for the main screen; tapping the current
                        // host does neither.
                        if (isUpdateHostTeam) {
                            if (!teamBean.isHost) {
                                WorldCupRequestHelper.getInstance().setHostTeam(null);
                                viewCallback.backToWordCupMain();
                            }
                        } else {
                            // Outside update mode the poster opens 500 ms later, so the highlight
                            // is visible before the screen changes.
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    viewCallback.openPoster(teamBean);
                                }
                            }, 500);
                        }

                        // Runs in both modes and immediately, so it reaches the callback before
                        // the delayed openPoster.
                        viewCallback.updateHostTeam(teamBean.id);
                    }
                });
                TextView teamNameView = view.findViewById(R.id.team_item_name);

                teamNameView.setText(teamBean.cn);
                ImageView iconView = view.findViewById(R.id.team_item_icon);
                // Stores the slot index as a keyed tag under the icon's own id.
                iconView.setTag(R.id.team_item_icon, i);
                Glide.with(context).asBitmap().load(teamBean.logo).dontAnimate()
                        .placeholder(R.drawable.pic_team_android)
                        .transform(new GlideCircleTransform(context, 1, context.getResources().getColor(R.color.interact_head_border)))
                        .into(iconView);

            }
        }
    }

    /**
     * Replaces the whole data set with the given groups in argument order and redraws everything;
     * the mode flag applies to all cells.
     */
    public void setData(boolean isUpdateHostTeam, ArrayList<TeamBean>... group) {
        this.isUpdateHostTeam = isUpdateHostTeam;
        this.data.clear();
        this.data.addAll(Arrays.asList(group));
        notifyDataSetChanged();
    }
}
