/*
 * Lists the ranked football players of one league in a RecyclerView, framed by a header row and a
 * rule footer. Position 0 is the header, positions 1 to n are players in list order, and n + 1 is
 * the footer. The footer text comes from MatchRuleConfigModel for the league code. simpleMode, set
 * through setSimpleMode, shortens each player's data text and hides the footer. The footer's
 * measured height is cached in headerHeight after its first full bind and reused on later binds.
 */
package cn.com.galvevio.sports.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.MatchPlayerHeaderHolder;
import cn.com.galvevio.sports.adapter.holder.MatchPlayerHolder;
import cn.com.galvevio.sports.adapter.holder.MatchScoreFooterHolder;
import cn.com.galvevio.sports.config.MatchRuleConfigModel;
import com.lorlator.teamplayer.prank.MatchPlayerBean;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;
import com.base.util.DeviceUtils;

import java.util.List;

public class MatchPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MatchPlayerBean> players;
    private boolean simpleMode = false;
    /**
     * League code given at construction; it selects the rule text in bindShooterRule, and an empty
     * code leaves the footer text unset.
     */
    private String leagueType = "";

    public MatchPlayerAdapter(String leagueType) {
        this.leagueType = leagueType;
    }

    public interface OnPlayerClickListener {
        void onPlayerClick(MatchPlayerBean newsItem);
    }

    private OnPlayerClickListener onPlayerClickListener;

    @Override
    public int getItemCount() {
        // Header and footer rows exist only when a list is set; 5 players give 7 rows, and a null
        // list gives none.
        return players != null ? players.size() + 2 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 2 for the header, 3 for the footer and 1 for a player; with 5 players the
        // footer is at position 6.
        if (position == 0) {
            return 2;
        }
        if (position == players.size() + 1) {
            return 3;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MatchPlayerHolder) {
            MatchPlayerHolder holder1 = (MatchPlayerHolder) holder;
            // Player rows start at position 1, so the list index is position - 1, while the rank
            // shown is the position itself.
            final MatchPlayerBean player = this.players.get(position - 1);
            TextViewUtils.setText(holder1.tvOrder, String.valueOf(position));
            TextViewUtils.setText(holder1.tvName, player.player_name);
            TextViewUtils.setText(holder1.tvRanks, player.team_name);

            if (simpleMode) {
                TextViewUtils.setText(holder1.tvData, player.item1);
            } else {
                // item3 is appended in parentheses unless it is "0"; item1 "12" with item3 "3"
                // shows "12(3)", and with item3 "0" shows just "12".
                String data = TextUtils.equals(player.item3, "0") ? player.item1 : player.item1 + "(" + player.item3 + ")";
                TextViewUtils.setText(holder1.tvData, data);
            }

            AppUtils.loadImage(holder1.ivHead, player.pic, R.drawable.ic_football_player_default);

            // A new listener is set on every bind, so a recycled row reports the player it
            // currently shows.
            holder1.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPlayerClickListener != null) {
                        onPlayerClickListener.onPlayerClick(player);
                    }
                }
            });
        } else if (holder instanceof MatchScoreFooterHolder) {
            final MatchScoreFooterHolder holder1 = (MatchScoreFooterHolder) holder;
            final View view = holder1.tvText;
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // The footer text is made as wide as the screen, whatever the list's own width.
            layoutParams.width = DeviceUtils.getScreenWidth(view.getContext());
            if (simpleMode) {
                view.setVisibility(View.GONE);
                // Setting the height to zero as well as GONE collapses the footer in simple mode.
                layoutParams.height = 0;
                view.setLayoutParams(layoutParams);
            } else {
                view.setVisibility(View.VISIBLE);
                bindShooterRule(holder1);
                // On the first full-mode bind the height wraps its content. It is read back 200 ms
                // later, once layout has measured it, and fixed at that value; later binds apply
                // the cached height at once.
                if (headerHeight == 0) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setLayoutParams(layoutParams);
                    holder1.itemView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            headerHeight = view.getMeasuredHeight();
                            layoutParams.height = headerHeight;
                            view.setLayoutParams(layoutParams);
                        }
                    }, 200);
                } else {
                    layoutParams.height = headerHeight;
                    view.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Measured footer text height; 0 until the delayed measurement first runs.
     */
    private int headerHeight;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are inflated without a parent. getItemViewType yields only 1, 2 or 3, so the final
        // null return is not reached.
        switch (viewType) {
            case 1:
                View view1 = View.inflate(parent.getContext(), R.layout.item_match_player, null);
                MatchPlayerHolder holder1 = new MatchPlayerHolder(view1);
                return holder1;
            case 2:
                View view2 = View.inflate(parent.getContext(), R.layout.item_match_player_header, null);
                MatchPlayerHeaderHolder holder2 = new MatchPlayerHeaderHolder(view2);

                return holder2;
            case 3:
                View view3 = View.inflate(parent.getContext(), R.layout.item_match_score_footer, null);
                MatchScoreFooterHolder holder3 = new MatchScoreFooterHolder(view3);

                return holder3;
        }
        return null;
    }

    public void setPlayers(List<MatchPlayerBean> players) {
        this.players = players;
        notifyDataSetChanged();
    }

    /**
     * A null list empties the view completely, header and footer included.
     */
    public void clearPlayers() {
        setPlayers(null);
    }

    /**
     * Redraws every row, so both the player data text and the footer reflect the new mode.
     */
    public void setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
        notifyDataSetChanged();
    }

    public void setOnPlayerClickListener(OnPlayerClickListener onPlayerClickListener) {
        this.onPlayerClickListener = onPlayerClickListener;
    }

    private void bindShooterRule(MatchScoreFooterHolder holder) {
        // With no league code the footer keeps its inflated text; a code outside the six cases
        // below also leaves it unchanged.
        if (TextUtils.isEmpty(leagueType)) {
            return;
        }

        MatchRuleConfigModel configModel = MatchRuleConfigModel.getInstance();
        // Each supported code maps to a league name passed to MatchRuleConfigModel.form, whose
        // shooter text fills the footer.
        switch (leagueType) {
            case "1":
                TextViewUtils.setText(holder.tvText, configModel.form("意甲").getShooter());
                break;
            case "2":
                TextViewUtils.setText(holder.tvText, configModel.form("西甲").getShooter());
                break;
            case "3":
                TextViewUtils.setText(holder.tvText, configModel.form("德甲").getShooter());
                break;
            case "4":
                TextViewUtils.setText(holder.tvText, configModel.form("英超").getShooter());
                break;
            case "5":
                TextViewUtils.setText(holder.tvText, configModel.form("法甲").getShooter());
                break;
            case "213":
                TextViewUtils.setText(holder.tvText, configModel.form("中超").getShooter());
                break;
        }
    }
}
