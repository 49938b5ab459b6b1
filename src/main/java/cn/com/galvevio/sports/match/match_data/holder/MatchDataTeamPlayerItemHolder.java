/*
 * Renders one leader-board row showing either a team or a player, with a rank, logo, name and stat
 * value. show takes all its switches from the extra bundle. is_team picks team or player fields,
 * first_nav_id picks the image loader, score formatting and routing, and tab_id picks how the stat
 * is formatted. With an empty first_nav_id the row shows the raw score and a basketball team logo,
 * and gets no click handler. Nothing is bound when the bundle is null.
 */
package cn.com.galvevio.sports.match.match_data.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.model.StatisticsManager;
import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerItemBean;
import cn.com.galvevio.sports.match.match_data.MatchDataEvents;
import cn.com.galvevio.sports.utils.UrlRouter;
import cn.com.galvevio.sports.utils.ViewUtils;

import com.base.adapter.BaseHolder;
import com.base.utils.NumberFormatUtils;
import com.lorlator.util.TeamPlayerImageUtils;

public class MatchDataTeamPlayerItemHolder extends BaseHolder<TeamPlayerItemBean> {
    private TextView mTvOrder;
    private ImageView mIvLogo;
    private TextView mTvTeamPlayerName;
    private TextView mTvTeamName;
    private TextView mTvScore;
    private RelativeLayout mLayoutItem;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle extraInfo) {
        return inflater.inflate(R.layout.match_data_team_player_item_right, container, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle extraInfo) {
        mTvOrder = (TextView) view.findViewById(R.id.tv_order);
        mIvLogo = (ImageView) view.findViewById(R.id.iv_logo);
        mTvTeamPlayerName = (TextView) view.findViewById(R.id.tv_team_palyer);
        mTvTeamName = (TextView) view.findViewById(R.id.tv_team_name);
        mTvScore = (TextView) view.findViewById(R.id.tv_score);

    }

    @Override
    public void show(final Context context, View convertView, final TeamPlayerItemBean data, int position, final Bundle extraInfo) throws Exception {
        if (extraInfo != null) {
            // getBoolean returns false when is_team is absent, so such a bundle renders player
            // rows. The string reads default to an empty string, which keeps the later equals
            // calls and the switch on navId away from null.
            final boolean isTeam = extraInfo.getBoolean("is_team");
            final String navId = extraInfo.getString("first_nav_id", "");
            final String lid = extraInfo.getString("first_nav_li_id", "");
            String tabId = extraInfo.getString("tab_id", "");
            // Team rows hide the second name line and put the team name in the main slot. Player
            // rows show the player name with the team name beneath.
            if (isTeam) {
                mTvTeamName.setVisibility(View.GONE);
                ViewUtils.setText(mTvTeamPlayerName, data.teamName);
            } else {
                mTvTeamName.setVisibility(View.VISIBLE);
                ViewUtils.setText(mTvTeamPlayerName, data.playerName);
                ViewUtils.setText(mTvTeamName, data.teamName);
            }

            ViewUtils.setText(mTvOrder, data.order);

            // Without a league id the score is shown unformatted, and the logo comes from teamLogo
            // even on player rows.
            if (TextUtils.isEmpty(navId)) {
                ViewUtils.setText(mTvScore, data.score);
                TeamPlayerImageUtils.setBasketballImageView(mIvLogo, data.teamLogo);
            } else {
                // A null, empty or "-" score falls through to the plain "-" placeholder, so the
                // formatters below only see real values.
                if (!TextUtils.isEmpty(data.score) && !data.score.equals("-")) {
                    if (navId.equals("NBA") || navId.equals("CBA")) {
                        // These tab ids already carry a percentage, so the value is only formatted
                        // and suffixed: a score of 45.6 shows as formatDecimal's output plus %.
                        if (tabId.equals("ThreePointPercentageAverage") || tabId.equals("FieldGoalsPercentageAverage") || tabId.equals("FreeThrowsPercentageAverage")) {
                            ViewUtils.setText(mTvScore, NumberFormatUtils.formatDecimal(data.score) + "%");
                        } else if (tabId.equals("three_points_pct") || tabId.equals("field_goals_pct") || tabId.equals("free_throws_pct")) {
                            // These tabs carry a fraction, which is scaled by 100 before
                            // formatting, so 0.456 becomes about 45.6. A non-numeric score makes
                            // parseDouble throw, and show passes that exception to its caller.
                            double score = Double.parseDouble(data.score) * 100;
                            ViewUtils.setText(mTvScore, NumberFormatUtils.formatDecimal(String.valueOf(score)) + "%");
                        } else {
                            ViewUtils.setText(mTvScore, NumberFormatUtils.formatDecimal(data.score));
                        }
                    } else {
                        // For other leagues, a penalty other than "-" is appended in brackets, so
                        // a score of 5 with penalty 2 ends as formatScore's output followed by
                        // (2). This check wins over the percent suffix for tabs 101 and 103.
                        if (!TextUtils.isEmpty(data.penalty) && !data.penalty.equals("-")) {
                            ViewUtils.setText(mTvScore, NumberFormatUtils.formatScore(data.score) + "(" + data.penalty + ")");
                        } else if (tabId.equals("101") || tabId.equals("103")) {
                            ViewUtils.setText(mTvScore, NumberFormatUtils.formatScore(data.score) + "%");
                        } else {
                            ViewUtils.setText(mTvScore, NumberFormatUtils.formatScore(data.score));
                        }
                    }
                } else {
                    ViewUtils.setText(mTvScore, "-");
                }
                // Team logos get a transparent background, while player photos sit on a white
                // circle. NBA and CBA use the basketball image loader; every other league uses the
                // football one.
                if (navId.equals("NBA") || navId.equals("CBA")) {
                    if (isTeam) {
                        TeamPlayerImageUtils.setBasketballImageView(mIvLogo, data.teamLogo);
                        mIvLogo.setBackgroundResource(R.color.transparent);
                    } else {
                        TeamPlayerImageUtils.setBasketballImageView(mIvLogo, data.playerLogo);
                        mIvLogo.setBackgroundResource(R.drawable.shape_circle_white);
                    }
                } else {
                    if (isTeam){
                        TeamPlayerImageUtils.setFootballImageView(mIvLogo, data.teamLogo);
                        mIvLogo.setBackgroundResource(R.color.transparent);
                    }else {
                        TeamPlayerImageUtils.setFootballImageView(mIvLogo, data.playerLogo);
                        mIvLogo.setBackgroundResource(R.drawable.shape_circle_white);
                    }
                }

                // The listener goes on convertView and is replaced on every show, capturing this
                // bind's data, isTeam flag and league ids.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation happens only when the league id is present and at least one
                        // of teamId or playerId is non-empty. Each branch then passes the id that
                        // matches isTeam.
                        if ((!TextUtils.isEmpty(data.teamId) || !TextUtils.isEmpty(data.playerId)) && !TextUtils.isEmpty(lid)) {
                            switch (navId) {
                                case "NBA":
                                    if (isTeam) {
                                        UrlRouter.openBasketballTeam(context, data.teamId, lid);
                                        StatisticsManager.getInstance().onEvent(MatchDataEvents.BASKETBALL_TEAM_CLICK);
                                    } else {
                                        // The NBA player route is the only one here that takes no
                                        // league id.
                                        UrlRouter.openNbaPlayer(context, data.playerId);
                                        StatisticsManager.getInstance().onEvent(MatchDataEvents.BASKETBALL_PLAYER_CLICK);
                                    }
                                    break;
                                case "CBA":
                                    if (isTeam) {
                                        UrlRouter.openBasketballTeam(context, data.teamId, lid);
                                        StatisticsManager.getInstance().onEvent(MatchDataEvents.BASKETBALL_TEAM_CLICK);
                                    } else {
                                        UrlRouter.openCbaPlayer(context, data.playerId, lid);
                                        StatisticsManager.getInstance().onEvent(MatchDataEvents.BASKETBALL_PLAYER_CLICK);
                                    }
                                    break;
                                // Any league other than NBA or CBA uses the generic team and
                                // player routes and the non-basketball statistics events.
                                default:
                                    if (isTeam) {
                                        UrlRouter.openTeam(context, data.teamId, lid);
                                        StatisticsManager.getInstance().onEvent(MatchDataEvents.TEAM_CLICK);
                                    } else {
                                        UrlRouter.openPlayer(context, data.playerId, lid);
                                        StatisticsManager.getInstance().onEvent(MatchDataEvents.PLAYER_CLICK);
                                    }
                                    break;
                            }
                        }
                    }
                });

            }

        }
    }
}
