/*
 * Binds one row of the football substitutes list, with a bench player on the left and one on the
 * right. Each side shows a shirt number, name, position and role background, plus badges taken
 * from that player's events. onCreateView inflates the row, and onViewCreated caches its child
 * views in fields; show then fills those views for each FootballSubstitutePlayerHolderBean it is
 * given. For each side, show scans the events once to pick the on time, off time, card and goals,
 * and sets every badge to visible or gone. Tapping a side reports an analytics event and routes to
 * that player's link.
 */
package com.lorlator.match.lineup;

import cn.com.galvevio.sports.parser.FootballLineupEventModel;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.util.SimaUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AHolder(tag = "tpl_football_substitute_player")
public class FootballLineupSubstitutePlayerHolder extends
        AHolderView<FootballSubstitutePlayerHolderBean> {
    /**
     * Views for the left-hand player (player1); the player2 fields mirror them one for one on the
     * right-hand side.
     */
    private TextView numberOfPlayer1Tv;
    private TextView nameOfPlayer1Tv;
    private TextView locationOfPlayer1Tv;
    private TextView player1OnTimeTv;
    private ImageView player1OnTimeIv;
    private ImageView player1CardIv;
    private TextView player1OffTimeTv;
    private ImageView player1OffTimeIv;
    private LinearLayout player1GoalLL;
    private ImageView player1GoalIv;
    private TextView player1GoalTv;
    private TextView numberOfPlayer2Tv;
    private TextView nameOfPlayer2Tv;
    private TextView locationOfPlayer2Tv;
    private TextView player2OnTimeTv;
    private ImageView player2OnTimeIv;
    private ImageView player2CardIv;
    private TextView player2OffTimeTv;
    private ImageView player2OffTimeIv;
    private LinearLayout player2GoalLL;
    private ImageView player2GoalIv;
    private TextView player2GoalTv;
    /**
     * Root container of each side, hidden when that side has no player and used as the tap target
     * for its link.
     */
    private ConstraintLayout player1CL;
    private ConstraintLayout player2CL;
    /**
     * Background image behind each player, switched between a goalkeeper drawable and an outfield
     * drawable for every bound player.
     */
    private ImageView team1BgIv;
    private ImageView team2BgIv;

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false, so the row is returned unattached and the caller adds it to the
        // parent itself.
        return layoutInflater.inflate(R.layout.sssdk_holder_substitute_lineup, viewGroup, false);
    }

    /**
     * Must run before show, because show dereferences every field assigned here without any null
     * check.
     */
    @Override
    protected void onViewCreated(View view) {
        numberOfPlayer1Tv = view.findViewById(R.id.tv_player1_number);
        nameOfPlayer1Tv = view.findViewById(R.id.tv_player1_name);
        locationOfPlayer1Tv = view.findViewById(R.id.tv_player1_location);
        player1OnTimeTv = view.findViewById(R.id.tv_player1_on_time);
        player1OnTimeIv = view.findViewById(R.id.iv_player1_on_time);
        player1CardIv = view.findViewById(R.id.iv_player1_card);
        player1OffTimeTv = view.findViewById(R.id.tv_player1_off_time);
        player1OffTimeIv = view.findViewById(R.id.iv_player1_off_time);
        player1GoalLL = view.findViewById(R.id.ll_goal_info1);
        player1GoalIv = view.findViewById(R.id.iv_goal1);
        player1GoalTv = view.findViewById(R.id.tv_goal_count1);

        numberOfPlayer2Tv = view.findViewById(R.id.tv_player2_number);
        nameOfPlayer2Tv = view.findViewById(R.id.tv_player2_name);
        locationOfPlayer2Tv = view.findViewById(R.id.tv_player2_location);
        player2OnTimeTv = view.findViewById(R.id.tv_player2_on_time);
        player2OnTimeIv = view.findViewById(R.id.iv_player2_on_time);
        player2CardIv = view.findViewById(R.id.iv_player2_card);
        player2OffTimeTv = view.findViewById(R.id.tv_player2_off_time);
        player2OffTimeIv = view.findViewById(R.id.iv_player2_off_time);
        player2GoalLL = view.findViewById(R.id.ll_goal_info2);
        player2GoalIv = view.findViewById(R.id.iv_goal2);
        player2GoalTv = view.findViewById(R.id.tv_goal_count2);

        team1BgIv = view.findViewById(R.id.iv_team1_player_bg);
        team2BgIv = view.findViewById(R.id.iv_team2_player_bg);
        player1CL = (ConstraintLayout) view.findViewById(R.id.cl_left_player);
        player2CL = (ConstraintLayout) view.findViewById(R.id.cl_right_player);
    }

    /**
     * Either leftPlayer or rightPlayer of the bean may be null, and a null side hides its
     * container, so a row can carry just one player when the two benches differ in size.
     */
    @Override
    public void show(Context context, View convertView, FootballSubstitutePlayerHolderBean data,
                     int index, Bundle savedInstanceState) throws Exception {
        // Alternating rows get #f8f8f8 or #ffffff; both branches set a colour, so no colour from
        // an earlier bind of this view stays behind.
        if (data.isEvenLine) {
            convertView.setBackgroundColor(Color.parseColor("#f8f8f8"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // Held in final locals because the click listeners created below capture them.
        final FootballLineupPlayerModel leftPlayer = data.leftPlayer;
        final FootballLineupPlayerModel rightPlayer = data.rightPlayer;
        if (leftPlayer != null) {
            player1CL.setVisibility(View.VISIBLE);
            numberOfPlayer1Tv.setText(leftPlayer.number);
            nameOfPlayer1Tv.setText(leftPlayer.name_cn);
            locationOfPlayer1Tv.setText(leftPlayer.position);
            // position must not be null here; the value 守门员 (goalkeeper) selects the goalkeeper
            // background, and any other value selects the outfield one.
            if (leftPlayer.position.equals("守门员")) {
                team1BgIv.setImageResource(R.drawable.sssdk_green_substitute_goalkeeper);
            } else {
                team1BgIv.setImageResource(R.drawable.sssdk_green_substitute_player);
            }
            List<FootballLineupEventModel> eventList = leftPlayer.events;
            FootballLineupEventModel onEvent = null;
            FootballLineupEventModel offEvent = null;
            FootballLineupEventModel cardEvent = null;
            List<FootballLineupEventModel> goalEventList = null;
            // goalEventList stays null when the player has no events, and the goal block further
            // down treats that the same as an empty list.
            if (eventList != null && eventList.size() > 0) {
                goalEventList = new ArrayList<>();
                for (FootballLineupEventModel event : eventList) {
                    // If several 换上 (substituted on) events occur, the last one in list order
                    // supplies the on minute.
                    if (event.event_code_cn.equals("换上")) {
                        onEvent = event;
                    }
                    // Substituted off, off injured, red card and sent off for two yellows all
                    // count as leaving the pitch, and the last such event wins; a lone red card at
                    // minute 70 gives an off time of 70'.
                    if (event.event_code_cn.equals("换下")
                            || event.event_code_cn.equals("受伤下")
                            || event.event_code_cn.equals("红牌")
                            || event.event_code_cn.equals("两黄牌下")) {
                        offEvent = event;
                    }
                    if (event.event_code_cn.equals("红牌")
                            || event.event_code_cn.equals("黄牌")
                            || event.event_code_cn.equals("两黄牌下")) {
                        // The first card seen is taken; each later card replaces it unless the one
                        // held is 两黄牌下, which then stays. For yellow, then two-yellow, then
                        // another card, the two-yellow card is kept.
                        if (cardEvent == null) {//显示判罚高的卡牌
                            cardEvent = event;
                        } else if (!cardEvent.event_code_cn.equals("两黄牌下")) {
                            cardEvent = event;
                        }
                    }
                    // Goals from play (进球) and penalties (点球) go into one list, so both add to the
                    // same count.
                    if (event.event_code_cn.equals("进球")
                            || event.event_code_cn.equals("点球")) {
                        goalEventList.add(event);
                    }
                }
            }
            // mins is shown with an apostrophe, so 63 becomes 63'. Icon and text are shown or
            // hidden together so the badge never appears half-filled.
            if (onEvent != null) {
                player1OnTimeIv.setVisibility(View.VISIBLE);
                player1OnTimeTv.setVisibility(View.VISIBLE);
                player1OnTimeTv.setText(onEvent.mins + "'");
            } else {
                player1OnTimeIv.setVisibility(View.GONE);
                player1OnTimeTv.setVisibility(View.GONE);
            }

            if (cardEvent != null) {
                player1CardIv.setVisibility(View.VISIBLE);
                // Only the three card codes gathered in the loop can reach this switch, so each
                // case sets its matching drawable and no default branch is reached.
                switch (cardEvent.event_code_cn) {
                    case "红牌":
                        player1CardIv.setImageResource(R.drawable.sssdk_red_card);
                        break;
                    case "黄牌":
                        player1CardIv.setImageResource(R.drawable.sssdk_yellow_card);
                        break;
                    case "两黄牌下":
                        player1CardIv.setImageResource(R.drawable.sssdk_red_yellow_card);
                        break;
                }
            } else {
                player1CardIv.setVisibility(View.GONE);
            }

            // Visibility is set in both branches so the result does not depend on what an earlier
            // bind left on these views.
            if (offEvent != null) {
                player1OffTimeTv.setVisibility(View.VISIBLE);
                player1OffTimeIv.setVisibility(View.VISIBLE);
                player1OffTimeTv.setText(offEvent.mins + "'");
            } else {
                player1OffTimeTv.setVisibility(View.GONE);
                player1OffTimeIv.setVisibility(View.GONE);
            }

            // One goal shows only the ball icon; two or more also show a count, so three goals
            // read X3.
            if (goalEventList != null && goalEventList.size() > 0) {
                player1GoalLL.setVisibility(View.VISIBLE);
                if (goalEventList.size() > 1) {
                    player1GoalTv.setVisibility(View.VISIBLE);
                    player1GoalTv.setText("X" + goalEventList.size());
                } else {
                    player1GoalTv.setVisibility(View.GONE);
                }
            } else {
                player1GoalLL.setVisibility(View.GONE);
            }

            // Each show installs a new listener that replaces the earlier one. A tap with an empty
            // or null link does nothing; otherwise it reports the link with the label 阵容 (lineup)
            // through SimaUtil, then hands the link to LorlaTor.routeAPP.
            player1CL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(leftPlayer.link)) {
                        Map<String, Object> simaMap = new HashMap<String, Object>();
                        simaMap.put("targeturi", leftPlayer.link);
                        simaMap.put("itemname", "阵容");
                        SimaUtil.reportSima(context, "A2", "O4339", simaMap);
                        LorlaTor.routeAPP(leftPlayer.link);
                    }
                }
            });
        } else {
            // Hiding the whole container keeps any values left from an earlier player out of sight
            // without clearing each child view.
            player1CL.setVisibility(View.GONE);
        }

        // The right side repeats the left-side rules on the player2 views and differs only in its
        // background drawables, so any change to the event rules must be made in both blocks.
        if (rightPlayer != null) {
            player2CL.setVisibility(View.VISIBLE);
            numberOfPlayer2Tv.setText(rightPlayer.number);
            nameOfPlayer2Tv.setText(rightPlayer.name_cn);
            locationOfPlayer2Tv.setText(rightPlayer.position);
            if (rightPlayer.position.equals("守门员")) {
                team2BgIv.setImageResource(R.drawable.sssdk_blue_substitute_goalkeeper);
            } else {
                team2BgIv.setImageResource(R.drawable.sssdk_blue_substitute_player);
            }
            List<FootballLineupEventModel> eventList = rightPlayer.events;
            FootballLineupEventModel onEvent = null;
            FootballLineupEventModel offEvent = null;
            FootballLineupEventModel cardEvent = null;
            List<FootballLineupEventModel> goalEventList = null;
            if (eventList != null && eventList.size() > 0) {
                goalEventList = new ArrayList<>();
                // Same single pass as the left side: the last on and off events win, and a
                // two-yellow card, once held, is never replaced.
                for (FootballLineupEventModel event : eventList) {
                    if (event.event_code_cn.equals("换上")) {
                        onEvent = event;
                    }
                    if (event.event_code_cn.equals("换下")
                            || event.event_code_cn.equals("受伤下")
                            || event.event_code_cn.equals("红牌")
                            || event.event_code_cn.equals("两黄牌下")) {
                        offEvent = event;
                    }
                    if (event.event_code_cn.equals("红牌")
                            || event.event_code_cn.equals("黄牌")
                            || event.event_code_cn.equals("两黄牌下")) {
                        if (cardEvent == null) {//显示判罚高的卡牌
                            cardEvent = event;
                        } else if (!cardEvent.event_code_cn.equals("两黄牌下")) {
                            cardEvent = event;
                        }
                    }
                    if (event.event_code_cn.equals("进球")
                            || event.event_code_cn.equals("点球")) {
                        goalEventList.add(event);
                    }
                }
            }
            if (onEvent != null) {
                player2OnTimeIv.setVisibility(View.VISIBLE);
                player2OnTimeTv.setVisibility(View.VISIBLE);
                player2OnTimeTv.setText(onEvent.mins + "'");
            } else {
                player2OnTimeIv.setVisibility(View.GONE);
                player2OnTimeTv.setVisibility(View.GONE);
            }

            if (cardEvent != null) {
                player2CardIv.setVisibility(View.VISIBLE);
                switch (cardEvent.event_code_cn) {
                    case "红牌":
                        player2CardIv.setImageResource(R.drawable.sssdk_red_card);
                        break;
                    case "黄牌":
                        player2CardIv.setImageResource(R.drawable.sssdk_yellow_card);
                        break;
                    case "两黄牌下":
                        player2CardIv.setImageResource(R.drawable.sssdk_red_yellow_card);
                        break;
                }
            } else {
                player2CardIv.setVisibility(View.GONE);
            }

            if (offEvent != null) {
                player2OffTimeTv.setVisibility(View.VISIBLE);
                player2OffTimeIv.setVisibility(View.VISIBLE);
                player2OffTimeTv.setText(offEvent.mins + "'");
            } else {
                player2OffTimeTv.setVisibility(View.GONE);
                player2OffTimeIv.setVisibility(View.GONE);
            }

            // A null list means the player had no events at all, which hides the goal badge just
            // as an empty list would.
            if (goalEventList != null && goalEventList.size() > 0) {
                player2GoalLL.setVisibility(View.VISIBLE);
                if (goalEventList.size() > 1) {
                    player2GoalTv.setVisibility(View.VISIBLE);
                    player2GoalTv.setText("X" + goalEventList.size());
                } else {
                    player2GoalTv.setVisibility(View.GONE);
                }
            } else {
                player2GoalLL.setVisibility(View.GONE);
            }

            // Reports under the same codes as the left side, with the right player's link as
            // targeturi.
            player2CL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(rightPlayer.link)) {
                        Map<String, Object> simaMap = new HashMap<String, Object>();
                        simaMap.put("targeturi", rightPlayer.link);
                        simaMap.put("itemname", "阵容");
                        SimaUtil.reportSima(context, "A2", "O4339", simaMap);
                        LorlaTor.routeAPP(rightPlayer.link);
                    }
                }
            });
        } else {
            // With no right-hand player, only the left side of the row stays visible.
            player2CL.setVisibility(View.GONE);
        }
    }

}
