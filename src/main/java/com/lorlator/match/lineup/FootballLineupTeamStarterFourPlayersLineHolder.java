/*
 * Renders one row of a team's starting lineup that holds exactly four players. onCreateView
 * inflates the row layout, onViewCreated caches every per-slot view once, and show binds a bean
 * onto them: each player's number and name, the row height, a team-coloured shirt image, event
 * badges built by configEvents, and a tap handler per player. A tap with a non-empty link first
 * sends an analytics report through reportClickSima and then routes to that link. show relies on
 * the views cached by onViewCreated, so it must run after it.
 */
package com.lorlator.match.lineup;

import cn.com.galvevio.sports.parser.FootballLineupEventModel;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * The tag must stay identical to the string the adapter's getItemViewHolderTag returns for a
 * four-element list and to the matching case in its transform, because the three are matched as
 * plain strings.
 */
@AHolder(tag = "tpl_football_starter_lineup_four_players")
public class FootballLineupTeamStarterFourPlayersLineHolder extends AHolderView<FootballLineupTeamStarterFourPlayersLineHolderBean> {
    /**
     * Fields are grouped by slot: slot n shows the player at index n-1 of the bean's playerModels.
     */
    private TextView player1NumberTv, player1NameTv;
    private TextView player2NumberTv, player2NameTv;
    private TextView player3NumberTv, player3NameTv;
    private TextView player4NumberTv, player4NameTv;

    private ImageView player1BgIv, player2BgIv, player3BgIv, player4BgIv;
    /**
     * Each slot has three badge images (card, leaving the pitch, goal); configEvents shows or
     * hides each one on every bind.
     */
    private ImageView player1CardEventIv, player1OffGroundEventIv, player1GoalEventIv;
    private ImageView player2CardEventIv, player2OffGroundEventIv, player2GoalEventIv;
    private ImageView player3CardEventIv, player3OffGroundEventIv, player3GoalEventIv;
    private ImageView player4CardEventIv, player4OffGroundEventIv, player4GoalEventIv;

    /**
     * Text companions to the badges: the minute the player left the pitch and the goal count.
     */
    private TextView player1OffGroundEventTv, player1GoalEventTv;
    private TextView player2OffGroundEventTv, player2GoalEventTv;
    private TextView player3OffGroundEventTv, player3GoalEventTv;
    private TextView player4OffGroundEventTv, player4GoalEventTv;

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Passing false for attachToRoot returns the inflated row unattached, so the parent list
        // can add it itself.
        return layoutInflater.inflate(R.layout.sssdk_holder_starter_lineup_four_players_line, viewGroup, false);
    }

    @Override
    protected void onViewCreated(View view) {
        player1NumberTv = view.findViewById(R.id.tv_player1_number);
        player1NameTv = view.findViewById(R.id.tv_player1_name);
        player2NumberTv = view.findViewById(R.id.tv_player2_number);
        player2NameTv = view.findViewById(R.id.tv_player2_name);
        player3NumberTv = view.findViewById(R.id.tv_player3_number);
        player3NameTv = view.findViewById(R.id.tv_player3_name);
        player4NumberTv = view.findViewById(R.id.tv_player4_number);
        player4NameTv = view.findViewById(R.id.tv_player4_name);

        player1BgIv = view.findViewById(R.id.iv_player1);
        player2BgIv = view.findViewById(R.id.iv_player2);
        player3BgIv = view.findViewById(R.id.iv_player3);
        player4BgIv = view.findViewById(R.id.iv_player4);

        // The numeric suffix in each id selects the slot, so a mismatched id would show one
        // player's events under another player.
        player1CardEventIv = view.findViewById(R.id.iv_card_event1);
        player1OffGroundEventIv = view.findViewById(R.id.iv_off_ground_event1);
        player1OffGroundEventTv = view.findViewById(R.id.tv_off_ground_time1);
        player1GoalEventIv = view.findViewById(R.id.iv_goal_tip1);
        player1GoalEventTv = view.findViewById(R.id.tv_goal_number1);

        player2CardEventIv = view.findViewById(R.id.iv_card_event2);
        player2OffGroundEventIv = view.findViewById(R.id.iv_off_ground_event2);
        player2OffGroundEventTv = view.findViewById(R.id.tv_off_ground_time2);
        player2GoalEventIv = view.findViewById(R.id.iv_goal_tip2);
        player2GoalEventTv = view.findViewById(R.id.tv_goal_number2);

        player3CardEventIv = view.findViewById(R.id.iv_card_event3);
        player3OffGroundEventIv = view.findViewById(R.id.iv_off_ground_event3);
        player3OffGroundEventTv = view.findViewById(R.id.tv_off_ground_time3);
        player3GoalEventIv = view.findViewById(R.id.iv_goal_tip3);
        player3GoalEventTv = view.findViewById(R.id.tv_goal_number3);

        player4CardEventIv = view.findViewById(R.id.iv_card_event4);
        player4OffGroundEventIv = view.findViewById(R.id.iv_off_ground_event4);
        player4OffGroundEventTv = view.findViewById(R.id.tv_off_ground_time4);
        player4GoalEventIv = view.findViewById(R.id.iv_goal_tip4);
        player4GoalEventTv = view.findViewById(R.id.tv_goal_number4);
    }

    @Override
    public void show(Context context, View view, FootballLineupTeamStarterFourPlayersLineHolderBean o, int i, Bundle bundle) throws Exception {
        // With a null bean or list nothing is rebound, so the row keeps whatever it showed last.
        // Indexes 0 to 3 are read without a size check, which relies on the adapter sending this
        // holder only lists of exactly four players.
        if (o != null && o.playerModels != null) {
            FootballLineupPlayerModel player1 = o.playerModels.get(0);
            player1NumberTv.setText(player1.number);
            player1NameTv.setText(player1.name_cn);
            FootballLineupPlayerModel player2 = o.playerModels.get(1);
            player2NumberTv.setText(player2.number);
            player2NameTv.setText(player2.name_cn);
            FootballLineupPlayerModel player3 = o.playerModels.get(2);
            player3NumberTv.setText(player3.number);
            player3NameTv.setText(player3.name_cn);
            FootballLineupPlayerModel player4 = o.playerModels.get(3);
            player4NumberTv.setText(player4.number);
            player4NameTv.setText(player4.name_cn);

            // The row height comes from the bean rather than the layout, so every row takes an
            // equal share of the pitch height that the adapter computes.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = o.heightOfLine;
            view.setLayoutParams(params);

            // The same team flag colours all four shirts: green when isTeam1 is true, blue
            // otherwise.
            if (o.isTeam1) {
                player1BgIv.setImageResource(R.drawable.sssdk_green_player);
                player2BgIv.setImageResource(R.drawable.sssdk_green_player);
                player3BgIv.setImageResource(R.drawable.sssdk_green_player);
                player4BgIv.setImageResource(R.drawable.sssdk_green_player);
            } else {
                player1BgIv.setImageResource(R.drawable.sssdk_blue_player);
                player2BgIv.setImageResource(R.drawable.sssdk_blue_player);
                player3BgIv.setImageResource(R.drawable.sssdk_blue_player);
                player4BgIv.setImageResource(R.drawable.sssdk_blue_player);
            }

            // Each call sets the visibility of all five badge views, so a recycled row never keeps
            // the previous player's badges.
            configEvents(player1, player1CardEventIv, player1OffGroundEventIv, player1OffGroundEventTv,
                    player1GoalEventIv, player1GoalEventTv);
            configEvents(player2, player2CardEventIv, player2OffGroundEventIv, player2OffGroundEventTv,
                    player2GoalEventIv, player2GoalEventTv);
            configEvents(player3, player3CardEventIv, player3OffGroundEventIv, player3OffGroundEventTv,
                    player3GoalEventIv, player3GoalEventTv);
            configEvents(player4, player4CardEventIv, player4OffGroundEventIv, player4OffGroundEventTv,
                    player4GoalEventIv, player4GoalEventTv);

            // The listeners are set again on every bind so that each one captures the players
            // bound this time.
            ConstraintLayout cl1 = view.findViewById(R.id.cl_player1);
            cl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // TextUtils.isEmpty treats both null and "" as empty, so a player without a
                    // link ignores taps. When there is a link, the report is sent before the route
                    // call.
                    if (!TextUtils.isEmpty(player1.link)) {
                        reportClickSima(context, player1.link);
                        LorlaTor.routeAPP(player1.link);
                    }
                }
            });
            ConstraintLayout cl2 = view.findViewById(R.id.cl_player2);
            cl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(player2.link)) {
                        reportClickSima(context, player2.link);
                        LorlaTor.routeAPP(player2.link);
                    }
                }
            });
            ConstraintLayout cl3 = view.findViewById(R.id.cl_player3);
            cl3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(player3.link)) {
                        reportClickSima(context, player3.link);
                        LorlaTor.routeAPP(player3.link);
                    }
                }
            });
            ConstraintLayout cl4 = view.findViewById(R.id.cl_player4);
            cl4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(player4.link)) {
                        reportClickSima(context, player4.link);
                        LorlaTor.routeAPP(player4.link);
                    }
                }
            });
        }
    }

    /**
     * Makes one pass over the player's events. It keeps the last event that takes the player off
     * the pitch, keeps one card event, and collects goals. The badges are then set from these. For
     * example, events "黄牌" at 30 and "换下" at 70 show the yellow card image, an off-pitch time of
     * "70'" and no goal badge.
     */
    private void configEvents(FootballLineupPlayerModel playerModel,
                              ImageView cardEventIv, ImageView offGroundEventIv, TextView offgroundEventTv,
                              ImageView goalEventIv, TextView goalEventTv) {
        List<FootballLineupEventModel> events = playerModel.events;
        // When the event list is null or empty, goalEvents stays null and the goal branch below
        // treats it the same as no goals.
        List<FootballLineupEventModel> goalEvents = null;
        FootballLineupEventModel offGroundEvent = null;
        FootballLineupEventModel cardEvent = null;
        if (events != null && events.size() > 0) {
            goalEvents = new ArrayList<>();
            for (FootballLineupEventModel event : events) {
                // Any of these four codes counts as leaving the pitch, and a later match
                // overwrites an earlier one, so the last one wins. "红牌" and "两黄牌下" set both the
                // off-pitch badge and the card badge.
                if (event.event_code_cn.equals("换下") || event.event_code_cn.equals("受伤下") ||
                        event.event_code_cn.equals("红牌") || event.event_code_cn.equals("两黄牌下")) {
                    offGroundEvent = event;
                }
                // Once a second-yellow dismissal is recorded, later card events do not replace it
                if ((event.event_code_cn.equals("红牌") || event.event_code_cn.equals("黄牌") || event.event_code_cn.equals("两黄牌下")) &&
                        (cardEvent == null || !cardEvent.event_code_cn.equals("两黄牌下"))) {
                    // For example, events "黄牌", "两黄牌下", "红牌" end with cardEvent "两黄牌下", while "黄牌"
                    // followed by "红牌" ends with "红牌".
                    cardEvent = event;
                }
                // Both "进球" and "点球" add to the same goal count.
                if (event.event_code_cn.equals("进球") || event.event_code_cn.equals("点球")) {
                    goalEvents.add(event);
                }
            }
        }
        if (cardEvent != null) {
            cardEventIv.setVisibility(View.VISIBLE);
            // The switch covers exactly the three codes that can set cardEvent, so the badge
            // always gets an image when it is made visible.
            switch (cardEvent.event_code_cn) {
                case "红牌":
                    cardEventIv.setImageResource(R.drawable.sssdk_red_card);
                    break;
                case "黄牌":
                    cardEventIv.setImageResource(R.drawable.sssdk_yellow_card);
                    break;
                case "两黄牌下":
                    cardEventIv.setImageResource(R.drawable.sssdk_red_yellow_card);
                    break;
            }
        } else {
            cardEventIv.setVisibility(View.GONE);
        }
        if (offGroundEvent != null) {
            offGroundEventIv.setVisibility(View.VISIBLE);
            offgroundEventTv.setVisibility(View.VISIBLE);
            // The minute is joined with an apostrophe, so mins 67 shows as "67'".
            offgroundEventTv.setText(offGroundEvent.mins + "'");
        } else {
            offGroundEventIv.setVisibility(View.GONE);
            offgroundEventTv.setVisibility(View.GONE);
        }
        if (goalEvents != null && goalEvents.size() > 0) {
            goalEventIv.setVisibility(View.VISIBLE);
            // A single goal shows only the icon. From two goals upward a count is added, so three
            // goals show "X3".
            if (goalEvents.size() > 1) {
                goalEventTv.setVisibility(View.VISIBLE);
                goalEventTv.setText("X" + goalEvents.size());
            }else{
                goalEventTv.setVisibility(View.GONE);
            }
        } else {
            goalEventIv.setVisibility(View.GONE);
            goalEventTv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the analytics payload from the tapped link and a fixed item name, then sends it with
     * the fixed identifiers "A2" and "O4339".
     */
    private void reportClickSima(Context context, String linkUrl) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("targeturi", linkUrl);
        maps.put("itemname", "阵容");
        SimaUtil.reportSima(context, "A2", "O4339", maps);
    }
}
