/*
 * Renders one row of a team's starting lineup that holds a single player, in the same way as the
 * four-player row but with one slot. onCreateView inflates the one-player layout, onViewCreated
 * caches that slot's views, and show binds the number, name, row height, team-coloured shirt,
 * event badges and a tap handler. The tap reports the link to analytics and then routes to it.
 * configEvents and reportClickSima repeat the four-player holder's logic line for line, so a
 * change to the event rules or the report payload has to be made in both.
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
 * The tag must match the string the adapter returns for a one-element list and the case in its
 * transform.
 */
@AHolder(tag = "tpl_football_starter_lineup_one_player")
public class FootballLineupTeamStarterOnePlayerLineHolder extends AHolderView<FootballLineupTeamStarterOnePlayerLineHolderBean> {
    private TextView player1NumberTv, player1NameTv;
    private ImageView player1BgIv;
    private ImageView player1CardEventIv, player1OffGroundEventIv, player1GoalEventIv;
    private TextView player1OffGroundEventTv, player1GoalEventTv;

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.sssdk_holder_starter_lineup_one_player_line, viewGroup, false);
    }

    @Override
    protected void onViewCreated(View view) {
        player1NumberTv = view.findViewById(R.id.tv_player1_number);
        player1NameTv = view.findViewById(R.id.tv_player1_name);

        player1BgIv = view.findViewById(R.id.iv_player1);

        player1CardEventIv = view.findViewById(R.id.iv_card_event1);
        player1OffGroundEventIv = view.findViewById(R.id.iv_off_ground_event1);
        player1OffGroundEventTv = view.findViewById(R.id.tv_off_ground_time1);
        player1GoalEventIv = view.findViewById(R.id.iv_goal_tip1);
        player1GoalEventTv = view.findViewById(R.id.tv_goal_number1);
    }

    @Override
    public void show(Context context, View view, FootballLineupTeamStarterOnePlayerLineHolderBean o, int i, Bundle bundle) throws Exception {
        // A null bean or list leaves the row as last bound. Only index 0 is read, because the
        // adapter routes only lists of exactly one player to this tag.
        if (o != null && o.playerModels != null) {
            FootballLineupPlayerModel playerModel = o.playerModels.get(0);
            player1NumberTv.setText(playerModel.number);
            player1NameTv.setText(playerModel.name_cn);

            // The height comes from the bean, which the adapter fills with an equal share of the
            // pitch height.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = o.heightOfLine;
            view.setLayoutParams(params);

            if (o.isTeam1) {
                player1BgIv.setImageResource(R.drawable.sssdk_green_player);
            } else {
                player1BgIv.setImageResource(R.drawable.sssdk_blue_player);
            }

            // This call resets all five badge views, so a recycled row does not keep the previous
            // player's badges.
            configEvents(playerModel, player1CardEventIv, player1OffGroundEventIv, player1OffGroundEventTv,
                    player1GoalEventIv, player1GoalEventTv);

            ConstraintLayout cl1 = view.findViewById(R.id.cl_player1);
            // The listener is set again on every bind so it captures the current playerModel. A
            // null or empty link makes the tap do nothing.
            cl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(playerModel.link)) {
                        reportClickSima(context, playerModel.link);
                        LorlaTor.routeAPP(playerModel.link);
                    }
                }
            });
        }
    }

    /**
     * Keeps the last off-pitch event, keeps one card event (a "两黄牌下" is not replaced once set),
     * and counts goal and penalty events. For example, events "黄牌" at 30 and "换下" at 70 give a
     * yellow card, "70'" and no goal badge.
     */
    private void configEvents(FootballLineupPlayerModel playerModel,
                              ImageView cardEventIv, ImageView offGroundEventIv, TextView offgroundEventTv,
                              ImageView goalEventIv, TextView goalEventTv) {
        List<FootballLineupEventModel> events = playerModel.events;
        List<FootballLineupEventModel> goalEvents = null;
        FootballLineupEventModel offGroundEvent = null;
        FootballLineupEventModel cardEvent = null;
        if (events != null && events.size() > 0) {
            // The goal list exists only when there are events; when it is left null, the goal
            // badges are hidden below.
            goalEvents = new ArrayList<>();
            for (FootballLineupEventModel event : events) {
                if (event.event_code_cn.equals("换下") || event.event_code_cn.equals("受伤下") ||
                        event.event_code_cn.equals("红牌") || event.event_code_cn.equals("两黄牌下")) {
                    offGroundEvent = event;
                }
                // Once a second-yellow dismissal is recorded, later card events do not replace it
                if ((event.event_code_cn.equals("红牌") || event.event_code_cn.equals("黄牌") || event.event_code_cn.equals("两黄牌下")) &&
                        (cardEvent == null || !cardEvent.event_code_cn.equals("两黄牌下"))) {
                    cardEvent = event;
                }
                if (event.event_code_cn.equals("进球") || event.event_code_cn.equals("点球")) {
                    goalEvents.add(event);
                }
            }
        }
        if (cardEvent != null) {
            cardEventIv.setVisibility(View.VISIBLE);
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
            offgroundEventTv.setText(offGroundEvent.mins + "'");
        } else {
            offGroundEventIv.setVisibility(View.GONE);
            offgroundEventTv.setVisibility(View.GONE);
        }
        if (goalEvents != null && goalEvents.size() > 0) {
            goalEventIv.setVisibility(View.VISIBLE);
            if (goalEvents.size() > 1) {
                goalEventTv.setVisibility(View.VISIBLE);
                // The count text appears only for two or more goals, for example "X2". A single
                // goal shows just the icon.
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
     * Same analytics payload and identifiers as the four-player holder, keyed by the tapped link.
     */
    private void reportClickSima(Context context, String linkUrl) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("targeturi", linkUrl);
        maps.put("itemname", "阵容");
        SimaUtil.reportSima(context, "A2", "O4339", maps);
    }
}
