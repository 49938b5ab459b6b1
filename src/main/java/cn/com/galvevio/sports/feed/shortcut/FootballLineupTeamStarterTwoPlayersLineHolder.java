/*
 * Renders one row of two starting players in a football lineup from a bean that holds the player
 * models, the row height and a team flag. The layout is inflated in onCreateView and its child
 * views are cached in onViewCreated; show depends on both having run. show writes number and name
 * for positions 0 and 1 of bean.playerModels, sizes the row, and colours both player icons by
 * team. configEvents then sets each player's card, off-field and goal badges from that player's
 * events, and each player area opens that player's page by pid when tapped.
 */
package cn.com.galvevio.sports.feed.shortcut;

import com.lorlator.match.lineup.FootballLineupTeamStarterTwoPlayersLineHolderBean;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.FootballLineupEventModel;
import cn.com.galvevio.sports.parser.FootballLineupPlayerModel;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic argument fixes the bean type delivered to show.
 */
@AHolder(tag = "tpl_football_starter_lineup_two_players")
public class FootballLineupTeamStarterTwoPlayersLineHolder extends AHolderView<FootballLineupTeamStarterTwoPlayersLineHolderBean> {

    /**
     * The digit in each field name is the slot, taken from bean.playerModels at index digit minus
     * one.
     */
    private TextView player1NumberTv;
    private TextView player1NameTv;
    private TextView player2NumberTv;
    private TextView player2NameTv;
    private ImageView player1BgIv;
    private ImageView player2BgIv;

    /**
     * Badge views for slot 1, mirrored for slot 2 below; each set goes to configEvents as one
     * group.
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

    /**
     * Derives one player's badges from playerModel.events. No events, whether the list is null or
     * empty, hides all five views. Every outcome sets visibility explicitly, so a row shown again
     * does not keep old badges.
     */
    private void configEvents(FootballLineupPlayerModel playerModel,
                              ImageView cardEventIv,
                              ImageView offGroundEventIv,
                              TextView offGroundEventTv,
                              ImageView goalEventIv,
                              TextView goalEventTv) {
        FootballLineupEventModel cardEventModel = null;
        FootballLineupEventModel offGroundEventModel = null;
        List<FootballLineupEventModel> goalEventModels = null;
        List<FootballLineupEventModel> eventModels = playerModel.events;
        if (eventModels != null && eventModels.size() > 0) {
            // Left null when there are no events; the goal check below handles null as zero goals.
            goalEventModels = new ArrayList<>();
            for (FootballLineupEventModel eventModel : eventModels) {
                // The last event in list order that carries one of these four codes decides the
                // off-field minute. For example, "受伤下" at 40 followed by "两黄牌下" at 80 shows 80'.
                if (eventModel.event_code_cn.equals("换下") ||
                        eventModel.event_code_cn.equals("受伤下") ||
                        eventModel.event_code_cn.equals("红牌") ||
                        eventModel.event_code_cn.equals("两黄牌下")) {
                    offGroundEventModel = eventModel;
                }

                // once a second-yellow dismissal is found, later cards do not replace it
                if ((eventModel.event_code_cn.equals("红牌") ||
                        eventModel.event_code_cn.equals("黄牌") ||
                        eventModel.event_code_cn.equals("两黄牌下")) &&
                        (cardEventModel == null || !cardEventModel.event_code_cn.equals("两黄牌下"))) {
                    // Without a "两黄牌下" already held, a later card replaces an earlier one, so "黄牌"
                    // then "红牌" ends on the red card.
                    cardEventModel = eventModel;
                }

                // Each event with either code adds one to the goal count.
                if (eventModel.event_code_cn.equals("进球") ||
                        eventModel.event_code_cn.equals("点球")) {
                    goalEventModels.add(eventModel);
                }
            }
        }
        if (cardEventModel != null) {
            cardEventIv.setVisibility(View.VISIBLE);
            // cardEventModel only ever holds one of these three codes, so the switch never falls
            // through without a match.
            switch (cardEventModel.event_code_cn) {
                case "红牌":
                    cardEventIv.setImageResource(R.drawable.red_card);
                    break;
                case "黄牌":
                    cardEventIv.setImageResource(R.drawable.yellow_card);
                    break;
                case "两黄牌下":
                    cardEventIv.setImageResource(R.drawable.red_yellow_card);
                    break;
            }
        } else {
            cardEventIv.setVisibility(View.GONE);
        }

        if (offGroundEventModel != null) {
            offGroundEventIv.setVisibility(View.VISIBLE);
            offGroundEventTv.setVisibility(View.VISIBLE);
            // mins followed by an apostrophe, so 90 becomes "90'".
            offGroundEventTv.setText(offGroundEventModel.mins + "'");
        } else {
            offGroundEventIv.setVisibility(View.GONE);
            offGroundEventTv.setVisibility(View.GONE);
        }

        if (goalEventModels != null && goalEventModels.size() > 0) {
            goalEventIv.setVisibility(View.VISIBLE);
            // One goal shows the icon alone; two or more also show the count, so two goal events
            // show "X2".
            if (goalEventModels.size() > 1) {
                goalEventTv.setVisibility(View.VISIBLE);
                goalEventTv.setText("X" + goalEventModels.size());
            } else {
                goalEventTv.setVisibility(View.GONE);
            }
        } else {
            goalEventIv.setVisibility(View.GONE);
            goalEventTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // When a parent is given, inflating against it without attaching yields layout params that
        // show resizes later.
        View view = layoutInflater.inflate(R.layout.holder_starter_lineup_two_players_line,viewGroup,false);
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        // show uses these cached views, so this must have run for the view before any show call.
        player1NumberTv = view.findViewById(R.id.tv_player1_number);
        player1NameTv = view.findViewById(R.id.tv_player1_name);
        player2NumberTv = view.findViewById(R.id.tv_player2_number);
        player2NameTv = view.findViewById(R.id.tv_player2_name);
        player1BgIv = view.findViewById(R.id.iv_player1);
        player2BgIv = view.findViewById(R.id.iv_player2);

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
    }

    @Override
    public void show(Context context, View view, FootballLineupTeamStarterTwoPlayersLineHolderBean bean, int i, Bundle bundle) throws Exception {
        // A null bean or player list returns early and leaves the previous content in place.
        if (bean == null || bean.playerModels == null) {
            return;
        }

        // bean.playerModels must hold at least two entries; with fewer, get throws
        // IndexOutOfBoundsException before any badge is set.
        FootballLineupPlayerModel player1Model = bean.playerModels.get(0);
        player1NumberTv.setText(player1Model.number);
        player1NameTv.setText(player1Model.name_cn);
        FootballLineupPlayerModel player2Model = bean.playerModels.get(1);
        player2NumberTv.setText(player2Model.number);
        player2NameTv.setText(player2Model.name_cn);

        // The bean's height, in pixels, overrides the inflated height. The view must already have
        // layout params for this to work.
        ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
        viewLayoutParams.height = bean.heightOfLine;
        view.setLayoutParams(viewLayoutParams);

        // The team flag chooses green for team 1 and blue otherwise, applied to both slots.
        if (bean.isTeam1) {
            player1BgIv.setImageResource(R.drawable.green_player);
            player2BgIv.setImageResource(R.drawable.green_player);
        } else {
            player1BgIv.setImageResource(R.drawable.blue_player);
            player2BgIv.setImageResource(R.drawable.blue_player);
        }

        // Each call gets only its own slot's views, so the two players' badges stay independent.
        configEvents(player1Model, player1CardEventIv, player1OffGroundEventIv, player1OffGroundEventTv,
                player1GoalEventIv, player1GoalEventTv);
        configEvents(player2Model, player2CardEventIv, player2OffGroundEventIv, player2OffGroundEventTv,
                player2GoalEventIv, player2GoalEventTv);

        // Found by id on each show. A new listener replaces the previous one, so a tap opens the
        // pid from the most recent bind, with an empty string as the last argument.
        ConstraintLayout player1CL = view.findViewById(R.id.cl_player1);
        player1CL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.openPlayerPage(context,player1Model.pid,"");
            }
        });
        ConstraintLayout player2CL = view.findViewById(R.id.cl_player2);
        player2CL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.openPlayerPage(context,player2Model.pid,"");
            }
        });
    }
}
