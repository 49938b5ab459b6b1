/*
 * Binds one row of a team or player statistics leaderboard from a TeamPlayerItemBean, with each
 * choice driven by extraBundle. is_team selects team or player name and logo, first_nav_id selects
 * basketball or football formatting and click targets, tab_id selects how the score is formatted,
 * and first_nav_li_id is passed to the page opened on tap. show returns at once when extraBundle
 * is null. An empty first_nav_id gives a plain row with the raw score, the basketball team logo
 * and no click listener.
 */
package cn.com.galvevio.sports.match.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.model.StatisticsManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.match.match_data.MatchDataEvents;
import com.lorlator.matchdata.bean.TeamPlayerItemBean;
import cn.com.galvevio.sports.utils.TextViewUtils;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.StatFormatUtils;
import com.lorlator.util.TeamPlayerImageUtils;

@AHolder(tag = "match_data_team_palyer_item")
public class MatchDataTeamPlayerItemHolder extends AHolderView<TeamPlayerItemBean> {

    private TextView mTvOrder;
    private ImageView mIvLogo;
    private TextView mTvTeamPlayerName;
    private TextView mTvTeamName;
    private TextView mTvScore;
    private RelativeLayout mLayoutItem;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.match_data_team_player_item_right, parent, false);
    }

    @Override
    protected void onViewCreated(View holderView) {
        mTvOrder = (TextView) holderView.findViewById(R.id.tv_order);
        mIvLogo = (ImageView) holderView.findViewById(R.id.iv_logo);
        mTvTeamPlayerName = (TextView) holderView.findViewById(R.id.tv_team_palyer);
        mTvTeamName = (TextView) holderView.findViewById(R.id.tv_team_name);
        mTvScore = (TextView) holderView.findViewById(R.id.tv_score);

    }

    @Override
    public void show(final Context context, View holderView, final TeamPlayerItemBean bean, int position, Bundle extraBundle) throws Exception {
        if (extraBundle == null) return;
        // getBoolean defaults to false when is_team is missing, so such rows render as players.
        // The string keys default to empty, so the later equals calls are not made on null.
        final boolean isTeam = extraBundle.getBoolean("is_team");
        final String firstNavId = extraBundle.getString("first_nav_id", "");
        final String firstNavLiId = extraBundle.getString("first_nav_li_id", "");
        String tabId = extraBundle.getString("tab_id", "");
        // For teams the team-name view is hidden and the main name shows teamName; for players it
        // shows playerName, with teamName in the second text view.
        if (isTeam) {
            mTvTeamName.setVisibility(View.GONE);
            TextViewUtils.setText(mTvTeamPlayerName, bean.teamName);
        } else {
            mTvTeamName.setVisibility(View.VISIBLE);
            TextViewUtils.setText(mTvTeamPlayerName, bean.playerName);
            TextViewUtils.setText(mTvTeamName, bean.teamName);
        }
        TextViewUtils.setText(mTvOrder, bean.order);

        if (TextUtils.isEmpty(firstNavId)) {
            TextViewUtils.setText(mTvScore, bean.score);
            TeamPlayerImageUtils.setBasketballImageView(mIvLogo, bean.teamLogo);
        } else {
            // Empty or '-' scores display '-' for every sport before any formatter sees them,
            // which also keeps them away from parseDouble below.
            if (TextUtils.isEmpty(bean.score) || bean.score.equals("-")) {
                TextViewUtils.setText(mTvScore, "-");
            } else {
                if (firstNavId.equals("NBA") || firstNavId.equals("CBA")) {
                    // These three basketball tab ids get '%' appended after formatting, with no
                    // scaling.
                    if (tabId.equals("ThreePointPercentageAverage")
                            || tabId.equals("FieldGoalsPercentageAverage")
                            || tabId.equals("FreeThrowsPercentageAverage")) {
                        TextViewUtils.setText(mTvScore, StatFormatUtils.formatBasketballStat(bean.score) + "%");
                    } else if (tabId.endsWith("_pct")) {
                        // ratio values are shown as percentages
                        double d = Double.parseDouble(bean.score) * 100;
                        // Example: score '0.5' becomes 50.0, String.valueOf gives '50.0', and that
                        // is formatted and shown with '%'. A score that is not a number makes
                        // parseDouble throw NumberFormatException, which leaves show.
                        TextViewUtils.setText(mTvScore, StatFormatUtils.formatBasketballStat(String.valueOf(d)) + "%");
                    } else {
                        TextViewUtils.setText(mTvScore, StatFormatUtils.formatBasketballStat(bean.score));
                    }
                } else {
                    // For football, a non-empty penalty other than '-' is checked before the tab
                    // id. For example, score '5' with penalty '2' shows the formatted '5' followed
                    // by '(2)'. Otherwise, tab ids 101 and 103 get '%' appended.
                    if (!TextUtils.isEmpty(bean.penalty) && !bean.penalty.equals("-")) {
                         TextViewUtils.setText(mTvScore, StatFormatUtils.formatFootballStat(bean.score) + "(" + bean.penalty + ")");
                    } else if (tabId.equals("101") || tabId.equals("103")) {
                        TextViewUtils.setText(mTvScore, StatFormatUtils.formatFootballStat(bean.score) + "%");
                    } else {
                        TextViewUtils.setText(mTvScore, StatFormatUtils.formatFootballStat(bean.score));
                    }
                }
            }

            // Players get a white circle background and teams a transparent one. Both cases set
            // the background on every bind, so it always matches the current is_team.
            if (firstNavId.equals("NBA") || firstNavId.equals("CBA")) {
                if (isTeam) {
                    TeamPlayerImageUtils.setBasketballImageView(mIvLogo, bean.teamLogo);
                    mIvLogo.setBackgroundResource(R.color.transparent);
                } else {
                    TeamPlayerImageUtils.setBasketballImageView(mIvLogo, bean.playerLogo);
                    mIvLogo.setBackgroundResource(R.drawable.shape_circle_white);
                }
            } else {
                if (isTeam) {
                    TeamPlayerImageUtils.setFootballImageView(mIvLogo, bean.teamLogo);
                    mIvLogo.setBackgroundResource(R.color.transparent);
                } else {
                    TeamPlayerImageUtils.setFootballImageView(mIvLogo, bean.playerLogo);
                    mIvLogo.setBackgroundResource(R.drawable.shape_circle_white);
                }
            }

            // The listener goes on holderView itself and is set only when first_nav_id is
            // non-empty. firstNavId, firstNavLiId and isTeam are the values captured at bind time.
            holderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is ignored when both ids are empty or first_nav_li_id is empty.
                    // Otherwise the branch uses teamId or playerId according to isTeam.
                    if (TextUtils.isEmpty(bean.teamId) && TextUtils.isEmpty(bean.playerId)) {
                        return;
                    }
                    if (TextUtils.isEmpty(firstNavLiId)) return;
                    // NBA players open with the player id alone, while CBA players also pass
                    // first_nav_li_id. Any other id uses the football team and player pages and
                    // their own events.
                    switch (firstNavId) {
                        case "NBA":
                            if (isTeam) {
                                JumpUtils.openBasketballTeam(context, bean.teamId, firstNavLiId);
                                StatisticsManager.getInstance().onEvent(MatchDataEvents.BASKETBALL_TEAM_CLICK);
                            } else {
                                JumpUtils.openNbaPlayer(context, bean.playerId);
                                StatisticsManager.getInstance().onEvent(MatchDataEvents.BASKETBALL_PLAYER_CLICK);
                            }
                            break;
                        case "CBA":
                            if (isTeam) {
                                JumpUtils.openBasketballTeam(context, bean.teamId, firstNavLiId);
                                StatisticsManager.getInstance().onEvent(MatchDataEvents.BASKETBALL_TEAM_CLICK);
                            } else {
                                JumpUtils.openCbaPlayer(context, bean.playerId, firstNavLiId);
                                StatisticsManager.getInstance().onEvent(MatchDataEvents.BASKETBALL_PLAYER_CLICK);
                            }
                            break;
                        default:
                            if (isTeam) {
                                JumpUtils.openFootballTeam(context, bean.teamId, firstNavLiId);
                                StatisticsManager.getInstance().onEvent(MatchDataEvents.TEAM_CLICK);
                            } else {
                                JumpUtils.openFootballPlayer(context, bean.playerId, firstNavLiId);
                                StatisticsManager.getInstance().onEvent(MatchDataEvents.PLAYER_CLICK);
                            }
                            break;
                    }
                }
            });
        }
    }
}
