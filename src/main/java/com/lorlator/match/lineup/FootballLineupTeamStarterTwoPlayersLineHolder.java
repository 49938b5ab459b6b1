/*
 * Renders one row of two starting players in a football lineup, colouring their shirts by team and
 * overlaying card, leaving-the-pitch and goal markers, using the same event rules as the
 * three-player row. onCreateView inflates the row and onViewCreated caches the child views in
 * fields. show fills those fields, so it relies on onViewCreated having run. show passes each
 * player's events to configEvents, and a tap on a player with a link is reported by
 * reportClickSima and then routed.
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

@AHolder(tag = "tpl_football_starter_lineup_two_players")
public class FootballLineupTeamStarterTwoPlayersLineHolder extends AHolderView<FootballLineupTeamStarterTwoPlayersLineHolderBean> {

    /**
     * Labels for slots 1 and 2, filled from entries 0 and 1 of the bean's player list.
     */
    private TextView player1NumberTv;
    private TextView player1NameTv;
    private TextView player2NumberTv;
    private TextView player2NameTv;
    private ImageView player1BgIv;
    private ImageView player2BgIv;
    /**
     * Event markers for both slots; every show sets each one to VISIBLE or GONE, so nothing
     * carries over from an earlier bind.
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

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The parent is passed only to derive layout params, which show later edits; the row
        // itself is not attached here.
        return inflater.inflate(R.layout.sssdk_holder_starter_lineup_two_players_line, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        player1NumberTv = itemView.findViewById(R.id.tv_player1_number);
        player1NameTv = itemView.findViewById(R.id.tv_player1_name);
        player2NumberTv = itemView.findViewById(R.id.tv_player2_number);
        player2NameTv = itemView.findViewById(R.id.tv_player2_name);
        player1BgIv = itemView.findViewById(R.id.iv_player1);
        player2BgIv = itemView.findViewById(R.id.iv_player2);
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
    }

    @Override
    public void show(Context context, View itemView, FootballLineupTeamStarterTwoPlayersLineHolderBean holderBean, int position, Bundle extras) throws Exception {
        // A null bean or list skips the whole bind. Otherwise entries 0 and 1 are read without a
        // size check, so the list needs at least two players.
        if (holderBean != null && holderBean.playerModels != null) {
            FootballLineupPlayerModel player1 = holderBean.playerModels.get(0);
            player1NumberTv.setText(player1.number);
            player1NameTv.setText(player1.name_cn);

            FootballLineupPlayerModel player2 = holderBean.playerModels.get(1);
            player2NumberTv.setText(player2.number);
            player2NameTv.setText(player2.name_cn);

            // The bean's heightOfLine overrides the layout's height; writing the params back is
            // what makes the view lay out again.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = holderBean.heightOfLine;
            itemView.setLayoutParams(layoutParams);

            // Both shirts share one colour: green when isTeam1 is true, blue otherwise.
            if (holderBean.isTeam1) {
                player1BgIv.setImageResource(R.drawable.sssdk_green_player);
                player2BgIv.setImageResource(R.drawable.sssdk_green_player);
            } else {
                player1BgIv.setImageResource(R.drawable.sssdk_blue_player);
                player2BgIv.setImageResource(R.drawable.sssdk_blue_player);
            }

            configEvents(player1, player1CardEventIv, player1OffGroundEventIv, player1OffGroundEventTv,
                    player1GoalEventIv, player1GoalEventTv);
            configEvents(player2, player2CardEventIv, player2OffGroundEventIv, player2OffGroundEventTv,
                    player2GoalEventIv, player2GoalEventTv);

            // Listeners are replaced on every bind and capture this call's player models, so taps
            // follow the players currently shown.
            ConstraintLayout player1Layout = itemView.findViewById(R.id.cl_player1);
            player1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no link the tap does nothing; with one, the click is reported first and
                    // then routed.
                    if (!TextUtils.isEmpty(player1.link)) {
                        reportClickSima(context, player1.link);
                        LorlaTor.routeAPP(player1.link);
                    }
                }
            });

            ConstraintLayout player2Layout = itemView.findViewById(R.id.cl_player2);
            player2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(player2.link)) {
                        reportClickSima(context, player2.link);
                        LorlaTor.routeAPP(player2.link);
                    }
                }
            });
        }
    }

    /**
     * Keeps one card event, one leaving event and all goal events from a scan in list order. An
     * absent or empty list yields nothing, which hides every marker. Each event must carry a
     * non-null event_code_cn.
     */
    private void configEvents(FootballLineupPlayerModel player, ImageView cardEventIv, ImageView offGroundEventIv,
                              TextView offGroundEventTv, ImageView goalEventIv, TextView goalEventTv) {

        List<FootballLineupEventModel> eventModelList = player.events;
        FootballLineupEventModel cardEventModel = null;
        FootballLineupEventModel offGroundEventModel = null;
        List<FootballLineupEventModel> goalEventModelList = null;
        if (eventModelList != null && eventModelList.size() > 0) {
            goalEventModelList = new ArrayList<>();
            for (FootballLineupEventModel eventModel : eventModelList) {
                // The last leaving event wins, covering substitution, injury, a red card and
                // dismissal after two yellows, so a red card counts both as a card and as leaving.
                if (eventModel.event_code_cn.equals("换下") || eventModel.event_code_cn.equals("受伤下")
                        || eventModel.event_code_cn.equals("红牌") || eventModel.event_code_cn.equals("两黄牌下")) {
                    offGroundEventModel = eventModel;
                }

                if (eventModel.event_code_cn.equals("红牌") || eventModel.event_code_cn.equals("黄牌")
                        || eventModel.event_code_cn.equals("两黄牌下")) {
                    // Example trace: yellow then two-yellows keeps two-yellows, and a later red
                    // does not displace it; yellow then red ends on red.
                    if (cardEventModel == null || !cardEventModel.event_code_cn.equals("两黄牌下")) {
                        //没有优先获取两黄牌下
                        cardEventModel = eventModel;
                    }
                }

                // Goals and penalties feed one shared count.
                if (eventModel.event_code_cn.equals("进球") || eventModel.event_code_cn.equals("点球")) {
                    goalEventModelList.add(eventModel);
                }
            }
        }

        if (cardEventModel != null) {
            cardEventIv.setVisibility(View.VISIBLE);
            // Only these three codes can be held in cardEventModel, so each case sets the matching
            // icon.
            switch (cardEventModel.event_code_cn) {
                case "黄牌":
                    //黄牌
                    cardEventIv.setImageResource(R.drawable.sssdk_yellow_card);
                    break;
                case "红牌":
                    //红牌
                    cardEventIv.setImageResource(R.drawable.sssdk_red_card);
                    break;
                case "两黄牌下":
                    //二黄变红
                    cardEventIv.setImageResource(R.drawable.sssdk_red_yellow_card);
                    break;
            }
        } else {
            cardEventIv.setVisibility(View.GONE);
        }

        if (offGroundEventModel != null) {
            offGroundEventIv.setVisibility(View.VISIBLE);
            offGroundEventTv.setVisibility(View.VISIBLE);
            // For example, mins 45 renders as "45'".
            offGroundEventTv.setText(offGroundEventModel.mins + "'");
        } else {
            offGroundEventIv.setVisibility(View.GONE);
            offGroundEventTv.setVisibility(View.GONE);
        }

        if (goalEventModelList != null && goalEventModelList.size() > 0) {
            goalEventIv.setVisibility(View.VISIBLE);
            // The count label appears only for two or more goals; two goals give "X2".
            if (goalEventModelList.size() > 1) {
                goalEventTv.setVisibility(View.VISIBLE);
                goalEventTv.setText("X" + goalEventModelList.size());
            } else {
                goalEventTv.setVisibility(View.GONE);
            }
        } else {
            goalEventIv.setVisibility(View.GONE);
            goalEventTv.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the tapped link and a fixed lineup item name under fixed event codes.
     */
    private void reportClickSima(Context context, String link) {
        Map<String, Object> simaMap = new HashMap<>();
        simaMap.put("targeturi", link);
        simaMap.put("itemname", "阵容");
        SimaUtil.reportSima(context, "A2", "O4339", simaMap);
    }

}
