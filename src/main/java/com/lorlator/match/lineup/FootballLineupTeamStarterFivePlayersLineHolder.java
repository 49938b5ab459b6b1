/*
 * Binds one row of five starting players in a football lineup. onCreateView inflates the row
 * layout, onViewCreated finds every per-player view once, and show fills those views from a bean
 * on each bind. For each player, show writes the shirt number and name, sets the row height,
 * colours all five figures by team, and passes the player's event list to configEvents.
 * configEvents reduces that list to at most one card icon, one leaving-the-pitch marker with its
 * minute, and a goal icon with a count. Tapping a player's area reports a click through SimaUtil
 * and then routes to the player's link when it is non-empty.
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
 * The slot count is fixed: fields, view ids and show all assume exactly five players per row,
 * taken in list order as slots 1 to 5.
 */
@AHolder(tag = "tpl_football_starter_lineup_five_players")
public class FootballLineupTeamStarterFivePlayersLineHolder extends AHolderView<FootballLineupTeamStarterFivePlayersLineHolderBean> {
    /**
     * Number and name texts per slot; slot n shows bean.playerModels at index n-1.
     */
    private TextView player1NumberTv;
    private TextView player1NameTv;

    private TextView player2NumberTv;
    private TextView player2NameTv;

    private TextView player3NumberTv;
    private TextView player3NameTv;

    private TextView player4NumberTv;
    private TextView player4NameTv;

    private TextView player5NumberTv;
    private TextView player5NameTv;

    /**
     * Player figure images; show sets all five to the same green or blue drawable, chosen by
     * bean.isTeam1.
     */
    private ImageView player1BgIv;
    private ImageView player2BgIv;
    private ImageView player3BgIv;
    private ImageView player4BgIv;
    private ImageView player5BgIv;

    /**
     * Per-slot event widgets filled by configEvents; each group of five belongs to one slot and is
     * passed together in one call.
     */
    private ImageView player1CardEventIv;
    private ImageView player1OffGroundEventIv;
    private TextView player1OffGroundEventTv;
    private ImageView player1GoalEventIv;
    private TextView player1GoalEventTv;

    private ImageView player2CardEventIv;
    private ImageView player2OffGroundEventIv;
    private TextView player2OffGroundEventTv;
    private ImageView player2GoalEventIv;
    private TextView player2GoalEventTv;

    private ImageView player3CardEventIv;
    private ImageView player3OffGroundEventIv;
    private TextView player3OffGroundEventTv;
    private ImageView player3GoalEventIv;
    private TextView player3GoalEventTv;

    private ImageView player4CardEventIv;
    private ImageView player4OffGroundEventIv;
    private TextView player4OffGroundEventTv;
    private ImageView player4GoalEventIv;
    private TextView player4GoalEventTv;

    private ImageView player5CardEventIv;
    private ImageView player5OffGroundEventIv;
    private TextView player5OffGroundEventTv;
    private ImageView player5GoalEventIv;
    private TextView player5GoalEventTv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot false leaves attaching to the caller, while parent still supplies layout
        // params for the inflated root.
        return inflater.inflate(R.layout.sssdk_holder_starter_lineup_five_players_line, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        // Lookups run once per created view, so show can reuse these references on every bind
        // instead of searching the tree again.
        player1NumberTv = itemView.findViewById(R.id.tv_player1_number);
        player1NameTv = itemView.findViewById(R.id.tv_player1_name);
        player2NumberTv = itemView.findViewById(R.id.tv_player2_number);
        player2NameTv = itemView.findViewById(R.id.tv_player2_name);
        player3NumberTv = itemView.findViewById(R.id.tv_player3_number);
        player3NameTv = itemView.findViewById(R.id.tv_player3_name);
        player4NumberTv = itemView.findViewById(R.id.tv_player4_number);
        player4NameTv = itemView.findViewById(R.id.tv_player4_name);
        player5NumberTv = itemView.findViewById(R.id.tv_player5_number);
        player5NameTv = itemView.findViewById(R.id.tv_player5_name);
        player1BgIv = itemView.findViewById(R.id.iv_player1);
        player2BgIv = itemView.findViewById(R.id.iv_player2);
        player3BgIv = itemView.findViewById(R.id.iv_player3);
        player4BgIv = itemView.findViewById(R.id.iv_player4);
        player5BgIv = itemView.findViewById(R.id.iv_player5);

        player1CardEventIv = itemView.findViewById(R.id.iv_card_event1);
        player1OffGroundEventIv = itemView.findViewById(R.id.iv_off_ground_event1);
        player1OffGroundEventTv = itemView.findViewById(R.id.tv_off_ground_time1);
        player1GoalEventIv = itemView.findViewById(R.id.iv_goal_tip1);
        player1GoalEventTv = itemView.findViewById(R.id.tv_goal_number1);
        player2CardEventIv = itemView.findViewById(R.id.iv_card_event2);
        player2OffGroundEventIv = itemView.findViewById(R.id.iv_off_ground_event2);
        player2OffGroundEventTv = itemView.findViewById(R.id.tv_off_ground_time2);
        player2GoalEventIv = itemView.findViewById(R.id.iv_goal_tip2);
        player2GoalEventTv = itemView.findViewById(R.id.tv_goal_number2);
        player3CardEventIv = itemView.findViewById(R.id.iv_card_event3);
        player3OffGroundEventIv = itemView.findViewById(R.id.iv_off_ground_event3);
        player3OffGroundEventTv = itemView.findViewById(R.id.tv_off_ground_time3);
        player3GoalEventIv = itemView.findViewById(R.id.iv_goal_tip3);
        player3GoalEventTv = itemView.findViewById(R.id.tv_goal_number3);
        player4CardEventIv = itemView.findViewById(R.id.iv_card_event4);
        player4OffGroundEventIv = itemView.findViewById(R.id.iv_off_ground_event4);
        player4OffGroundEventTv = itemView.findViewById(R.id.tv_off_ground_time4);
        player4GoalEventIv = itemView.findViewById(R.id.iv_goal_tip4);
        player4GoalEventTv = itemView.findViewById(R.id.tv_goal_number4);
        player5CardEventIv = itemView.findViewById(R.id.iv_card_event5);
        player5OffGroundEventIv = itemView.findViewById(R.id.iv_off_ground_event5);
        player5OffGroundEventTv = itemView.findViewById(R.id.tv_off_ground_time5);
        player5GoalEventIv = itemView.findViewById(R.id.iv_goal_tip5);
        player5GoalEventTv = itemView.findViewById(R.id.tv_goal_number5);
    }

    @Override
    public void show(final Context context, View itemView, FootballLineupTeamStarterFivePlayersLineHolderBean bean, int position, Bundle extra) throws Exception {
        // With a null bean or list nothing is touched, so the row keeps whatever it showed before.
        // The list must hold at least five entries; get on a shorter list throws
        // IndexOutOfBoundsException, which leaves show through its throws clause.
        if (bean != null && bean.playerModels != null) {
            final FootballLineupPlayerModel player1 = bean.playerModels.get(0);
            player1NumberTv.setText(player1.number);
            player1NameTv.setText(player1.name_cn);

            final FootballLineupPlayerModel player2 = bean.playerModels.get(1);
            player2NumberTv.setText(player2.number);
            player2NameTv.setText(player2.name_cn);

            final FootballLineupPlayerModel player3 = bean.playerModels.get(2);
            player3NumberTv.setText(player3.number);
            player3NameTv.setText(player3.name_cn);

            final FootballLineupPlayerModel player4 = bean.playerModels.get(3);
            player4NumberTv.setText(player4.number);
            player4NameTv.setText(player4.name_cn);

            final FootballLineupPlayerModel player5 = bean.playerModels.get(4);
            player5NumberTv.setText(player5.number);
            player5NameTv.setText(player5.name_cn);

            // Row height comes from the bean on every bind, in pixels as LayoutParams uses them,
            // so whoever builds the beans decides how tall each row is.
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.height = bean.heightOfLine;
            itemView.setLayoutParams(lp);

            // true picks the green figure for all five slots, false the blue one; both branches
            // set every image, so a rebound row never keeps the other team's colour.
            if (bean.isTeam1) {
                player1BgIv.setImageResource(R.drawable.sssdk_green_player);
                player2BgIv.setImageResource(R.drawable.sssdk_green_player);
                player3BgIv.setImageResource(R.drawable.sssdk_green_player);
                player4BgIv.setImageResource(R.drawable.sssdk_green_player);
                player5BgIv.setImageResource(R.drawable.sssdk_green_player);
            } else {
                player1BgIv.setImageResource(R.drawable.sssdk_blue_player);
                player2BgIv.setImageResource(R.drawable.sssdk_blue_player);
                player3BgIv.setImageResource(R.drawable.sssdk_blue_player);
                player4BgIv.setImageResource(R.drawable.sssdk_blue_player);
                player5BgIv.setImageResource(R.drawable.sssdk_blue_player);
            }

            // Called for every slot even when a player has no events, because configEvents hides
            // whatever it finds nothing for, clearing state from an earlier bind.
            configEvents(player1, player1CardEventIv, player1OffGroundEventIv, player1OffGroundEventTv, player1GoalEventIv, player1GoalEventTv);
            configEvents(player2, player2CardEventIv, player2OffGroundEventIv, player2OffGroundEventTv, player2GoalEventIv, player2GoalEventTv);
            configEvents(player3, player3CardEventIv, player3OffGroundEventIv, player3OffGroundEventTv, player3GoalEventIv, player3GoalEventTv);
            configEvents(player4, player4CardEventIv, player4OffGroundEventIv, player4OffGroundEventTv, player4GoalEventIv, player4GoalEventTv);
            configEvents(player5, player5CardEventIv, player5OffGroundEventIv, player5OffGroundEventTv, player5GoalEventIv, player5GoalEventTv);

            // Listeners are replaced on each bind and capture this bind's final player references,
            // so a click follows the latest bean. The link is checked at click time; an empty or
            // null link makes the tap do nothing, otherwise the click is reported before routing.
            ConstraintLayout cl1 = itemView.findViewById(R.id.cl_player1);
            cl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(player1.link)) {
                        reportClickSima(context, player1.link);
                        LorlaTor.routeAPP(player1.link);
                    }
                }
            });

            // Same behaviour as slot 1, bound to the second player's container and link.
            ConstraintLayout cl2 = itemView.findViewById(R.id.cl_player2);
            cl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(player2.link)) {
                        reportClickSima(context, player2.link);
                        LorlaTor.routeAPP(player2.link);
                    }
                }
            });

            ConstraintLayout cl3 = itemView.findViewById(R.id.cl_player3);
            cl3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(player3.link)) {
                        reportClickSima(context, player3.link);
                        LorlaTor.routeAPP(player3.link);
                    }
                }
            });

            ConstraintLayout cl4 = itemView.findViewById(R.id.cl_player4);
            cl4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(player4.link)) {
                        reportClickSima(context, player4.link);
                        LorlaTor.routeAPP(player4.link);
                    }
                }
            });

            ConstraintLayout cl5 = itemView.findViewById(R.id.cl_player5);
            cl5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(player5.link)) {
                        reportClickSima(context, player5.link);
                        LorlaTor.routeAPP(player5.link);
                    }
                }
            });
        }
    }

    /**
     * Each event is tested against three groups of codes independently. For the off-ground marker,
     * each matching event overwrites the previous one, so the last of the four leaving codes wins.
     * Goals collect every goal or penalty code into a list whose size is shown.
     */
    private void configEvents(FootballLineupPlayerModel player,
                              ImageView cardEventIv,
                              ImageView offGroundEventIv,
                              TextView offGroundEventTv,
                              ImageView goalEventIv,
                              TextView goalEventTv) {
        FootballLineupEventModel cardEvent = null;
        FootballLineupEventModel offGroundEvent = null;
        List<FootballLineupEventModel> goalEvents = null;

        // goalEvents stays null when the list is null or empty; the display step below treats null
        // the same as an empty list.
        if (player.events != null && player.events.size() > 0) {
            goalEvents = new ArrayList<>();
            for (FootballLineupEventModel eventModel : player.events) {
                // A red card code passes both this test and the card test, so one event can show
                // the card icon and also the leaving marker with its minute.
                if (eventModel.event_code_cn.equals("换下") || eventModel.event_code_cn.equals("受伤下") || eventModel.event_code_cn.equals("红牌") || eventModel.event_code_cn.equals("两黄牌下")) {
                    offGroundEvent = eventModel;
                }

                // A two-yellow dismissal keeps precedence over any later card
                if (eventModel.event_code_cn.equals("红牌") || eventModel.event_code_cn.equals("黄牌") || eventModel.event_code_cn.equals("两黄牌下")) {
                    // Trace for events yellow, two-yellow, red in that order: cardEvent becomes
                    // yellow, the two-yellow replaces it, and the red is skipped, so the
                    // two-yellow drawable is shown. Without a two-yellow the last card wins, e.g.
                    // yellow then red shows red.
                    if (cardEvent == null) {
                        cardEvent = eventModel;
                    } else {
                        if (!cardEvent.event_code_cn.equals("两黄牌下")) {
                            cardEvent = eventModel;
                        }
                    }
                }

                // Penalties count as goals here, so one goal plus one penalty shows the icon with
                // "X2".
                if (eventModel.event_code_cn.equals("进球") || eventModel.event_code_cn.equals("点球")) {
                    goalEvents.add(eventModel);
                }
            }
        }

        // Every display sets visibility in both branches, so nothing from a previously bound
        // player stays visible.
        if (cardEvent != null) {
            cardEventIv.setVisibility(View.VISIBLE);
            // cardEvent can only hold one of these three codes, so one case always runs and the
            // image is always set whenever the icon is visible.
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
            offGroundEventTv.setVisibility(View.VISIBLE);
            // The minute is shown with an apostrophe appended, e.g. mins 67 gives "67'"; mins is
            // concatenated as it is, without formatting.
            offGroundEventTv.setText(offGroundEvent.mins + "'");
        } else {
            offGroundEventIv.setVisibility(View.GONE);
            offGroundEventTv.setVisibility(View.GONE);
        }

        if (goalEvents != null && goalEvents.size() > 0) {
            goalEventIv.setVisibility(View.VISIBLE);
            // A single goal shows only the icon; the count text appears from two goals up, e.g.
            // three goals give "X3".
            if (goalEvents.size() > 1) {
                goalEventTv.setVisibility(View.VISIBLE);
                goalEventTv.setText("X" + goalEvents.size());
            } else {
                goalEventTv.setVisibility(View.GONE);
            }
        } else {
            goalEventIv.setVisibility(View.GONE);
            goalEventTv.setVisibility(View.GONE);
        }
    }

    private void reportClickSima(Context context, String targeturi){
        // A new map is built per click, holding the tapped link under "targeturi" and the fixed
        // item name. It is passed with two fixed codes to SimaUtil.reportSima.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("targeturi", targeturi);
        paramsMap.put("itemname", "阵容");
        SimaUtil.reportSima(context, "A2", "O4339", paramsMap);
    }
}
