/*
 * Adapter for at most four team cells: followed teams first, then suggested teams. Each cell is a
 * quarter of the screen wide and reuses the league cell holder for the name, logo and a label
 * (home team, followed or suggested). setAttentionTeams must run before setSuggestedTeams, because
 * the filtering of suggestions reads the followed list. Tapping a cell asks for login if needed,
 * then opens the team detail.
 */
package cn.com.galvevio.sports.personal.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.MyMatchHolder;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.lorlator.bean.TeamItem;
import com.lorlator.imp.OnClickEffectiveListener;

import java.util.ArrayList;
import java.util.List;

public class MyTeamsAdapter extends RecyclerView.Adapter<MyMatchHolder> {

    private List<TeamItem> attentionTeams;
    private List<TeamItem> suggestedTeams;
    private Context context;

    public MyTeamsAdapter(Context  context) {
        this.context = context;
    }

    /**
     * A null list is ignored, so the previous suggestions stay. Suggestions are filtered only when
     * one to three teams are followed, dropping any whose id matches a followed team. Otherwise
     * the list is used as given. Example: followed A, B and suggested B, C, D keep C, D, so the
     * four cells are A, B, C, D.
     */
    public void setSuggestedTeams(List<TeamItem> suggestedTeams) {
        if (suggestedTeams == null) {
            return;
        }

        if (attentionTeams != null && attentionTeams.size() > 0 && attentionTeams.size() < 4) {
            this.suggestedTeams = new ArrayList<>();

            for (TeamItem teamItem : suggestedTeams) {
                boolean same = false;

                for (int i = 0; i < attentionTeams.size(); i++) {

                    if (teamItem.getId().equals(attentionTeams.get(i).getId()) ) {
                        same = true;
                        break;
                    }
                }
                if (!same) {
                    this.suggestedTeams.add(teamItem);
                }

            }
        } else {
            this.suggestedTeams = suggestedTeams;
        }

    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (attentionTeams != null) {
            count += attentionTeams.size();
        }

        if (suggestedTeams != null) {
            count += suggestedTeams.size();
        }

        // Example: 2 followed plus 5 suggested gives 7, so only 4 cells are shown.
        count = Math.min(4, count);

        return count;
    }

    public void setAttentionTeams(List<TeamItem> attentionTeams) {
        this.attentionTeams = attentionTeams;
    }

    @NonNull
    @Override
    public MyMatchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_item_my_team, parent, false);

        // A quarter of the screen width, so the four capped cells fill one row.
        view.getLayoutParams().width = ScreenUtils.getScreenWidth(view.getContext()) / 4;

        return new MyMatchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyMatchHolder holder, int position) {
        TeamItem teamItem;
        String flagText;
        // Positions below the followed count bind followed teams, labelled home team when
        // getHost() is 1 and followed otherwise. Later positions subtract that count to index the
        // suggestions. Example: with 2 followed, position 3 binds suggestion 1.
        if (attentionTeams != null && attentionTeams.size() > position) {
            teamItem  = attentionTeams.get(position);
            if (teamItem.getHost() == 1) {
                flagText = "主队";
            } else {
                flagText = "已关注";
            }
        }  else {
            int startIndex = 0;
            if (attentionTeams != null) {
                startIndex = attentionTeams.size();
            }
            teamItem = suggestedTeams.get(position - startIndex);
            flagText = "推荐";
        }
        bindTeam(holder, teamItem, flagText);

        // A copy that is never reassigned, so the anonymous listener below can capture it.
        TeamItem team = teamItem;
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!AccountUtils.isLogin()) {
                    AccountUtils.login(v.getContext(), new LoginListener() {
                        @Override
                        public void onComplete() {
                            AppNavigator.openTeamDetail(context, team);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    AppNavigator.openTeamDetail(context, team);
                }


            }
        });
    }

    private void bindTeam(@NonNull MyMatchHolder holder, TeamItem teamItem, String flagText) {
        holder.matchTitle.setText(teamItem.getName());
        holder.matchSlogan.setText(flagText);
        Glide.with(holder.matchIcon.getContext())
                .asBitmap()
                .load(teamItem.getLogo())
                .error(R.drawable.sssdk_bg_shape_circle_gray)
                .into(holder.matchIcon);
    }
}
