/*
 * Fills one row of a football starting lineup that shows five players, each with a number, a name,
 * a team-coloured figure and badges for cards, leaving the pitch and goals. onCreateView inflates
 * the row layout and onViewCreated caches every child view into the fields, so onViewCreated must
 * run before show. show reads the bean's player list, writes the text, row height and colours,
 * then calls configEvents once per player to work out which event badges to show from that
 * player's event list. Each player's container gets a click listener that passes that player's pid
 * to JumpUtils.jumpToPlayerPage.
 */
package cn.com.galvevio.sports.feed.shortcut;

import com.lorlator.match.lineup.FootballLineupTeamStarterFivePlayersLineHolderBean;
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

@AHolder(tag = "tpl_football_starter_lineup_five_players")
public class FootballLineupTeamStarterFivePlayersLineHolder extends AHolderView<FootballLineupTeamStarterFivePlayersLineHolderBean> {
    /**
     * The number and name text views for slots 1 to 5, in left-to-right list order; slot n always
     * shows playerModels.get(n - 1).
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
     * The player figures, whose drawable is swapped between green and blue in show depending on
     * bean.isTeam1.
     */
    private ImageView player1BgIv;
    private ImageView player2BgIv;
    private ImageView player3BgIv;
    private ImageView player4BgIv;
    private ImageView player5BgIv;
    /**
     * For each slot, the card icon, the off-ground icon with its minute text, and the goal icon
     * with its count text; configEvents sets the visibility of all five on every bind, so nothing
     * stale from an earlier bind stays visible.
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
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false, so the inflated row itself is returned and the parent keeps the
        // job of adding it.
        return layoutInflater.inflate(R.layout.holder_starter_lineup_five_players_line, viewGroup, false);
    }

    @Override
    protected void onViewCreated(View view) {
        // Each lookup assumes the id exists in holder_starter_lineup_five_players_line; a missing
        // id leaves the field null and show fails when it writes to it.
        player1NumberTv = view.findViewById(R.id.tv_player1_number);
        player1NameTv = view.findViewById(R.id.tv_player1_name);
        player2NumberTv = view.findViewById(R.id.tv_player2_number);
        player2NameTv = view.findViewById(R.id.tv_player2_name);
        player3NumberTv = view.findViewById(R.id.tv_player3_number);
        player3NameTv = view.findViewById(R.id.tv_player3_name);
        player4NumberTv = view.findViewById(R.id.tv_player4_number);
        player4NameTv = view.findViewById(R.id.tv_player4_name);
        player5NumberTv = view.findViewById(R.id.tv_player5_number);
        player5NameTv = view.findViewById(R.id.tv_player5_name);
        player1BgIv = view.findViewById(R.id.iv_player1);
        player2BgIv = view.findViewById(R.id.iv_player2);
        player3BgIv = view.findViewById(R.id.iv_player3);
        player4BgIv = view.findViewById(R.id.iv_player4);
        player5BgIv = view.findViewById(R.id.iv_player5);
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
        player5CardEventIv = view.findViewById(R.id.iv_card_event5);
        player5OffGroundEventIv = view.findViewById(R.id.iv_off_ground_event5);
        player5OffGroundEventTv = view.findViewById(R.id.tv_off_ground_time5);
        player5GoalEventIv = view.findViewById(R.id.iv_goal_tip5);
        player5GoalEventTv = view.findViewById(R.id.tv_goal_number5);
    }

    @Override
    public void show(final Context context, View view, FootballLineupTeamStarterFivePlayersLineHolderBean bean, int i, Bundle bundle) throws Exception {
        // Returning early on a null bean or list leaves the views exactly as the previous bind
        // left them.
        if (bean == null) return;
        List<? extends FootballLineupPlayerModel> playerModels = bean.playerModels;
        if (playerModels == null) return;
        // The list must hold at least five players: get(0) through get(4) throw
        // IndexOutOfBoundsException otherwise. Entries past the fifth are ignored.
        final FootballLineupPlayerModel player1Model = playerModels.get(0);
        player1NumberTv.setText(player1Model.number);
        player1NameTv.setText(player1Model.name_cn);
        final FootballLineupPlayerModel player2Model = bean.playerModels.get(1);
        player2NumberTv.setText(player2Model.number);
        player2NameTv.setText(player2Model.name_cn);
        final FootballLineupPlayerModel player3Model = bean.playerModels.get(2);
        player3NumberTv.setText(player3Model.number);
        player3NameTv.setText(player3Model.name_cn);
        final FootballLineupPlayerModel player4Model = bean.playerModels.get(3);
        player4NumberTv.setText(player4Model.number);
        player4NameTv.setText(player4Model.name_cn);
        final FootballLineupPlayerModel player5Model = bean.playerModels.get(4);
        player5NumberTv.setText(player5Model.number);
        player5NameTv.setText(player5Model.name_cn);
        // The bean's heightOfLine is written straight into the row's LayoutParams, so the value is
        // used as-is; setLayoutParams is needed for the change to trigger a new layout.
        ViewGroup.LayoutParams lineLp = view.getLayoutParams();
        lineLp.height = bean.heightOfLine;
        view.setLayoutParams(lineLp);
        // Every figure in the row gets the same colour, so a row holds players of one team only.
        if (bean.isTeam1) {
            player1BgIv.setImageResource(R.drawable.green_player);
            player2BgIv.setImageResource(R.drawable.green_player);
            player3BgIv.setImageResource(R.drawable.green_player);
            player4BgIv.setImageResource(R.drawable.green_player);
            player5BgIv.setImageResource(R.drawable.green_player);
        } else {
            player1BgIv.setImageResource(R.drawable.blue_player);
            player2BgIv.setImageResource(R.drawable.blue_player);
            player3BgIv.setImageResource(R.drawable.blue_player);
            player4BgIv.setImageResource(R.drawable.blue_player);
            player5BgIv.setImageResource(R.drawable.blue_player);
        }
        // Event badges are set up per player, after the names, using the same model objects the
        // click listeners capture below.
        configEvents(player1Model, player1CardEventIv, player1OffGroundEventIv, player1OffGroundEventTv, player1GoalEventIv, player1GoalEventTv);
        configEvents(player2Model, player2CardEventIv, player2OffGroundEventIv, player2OffGroundEventTv, player2GoalEventIv, player2GoalEventTv);
        configEvents(player3Model, player3CardEventIv, player3OffGroundEventIv, player3OffGroundEventTv, player3GoalEventIv, player3GoalEventTv);
        configEvents(player4Model, player4CardEventIv, player4OffGroundEventIv, player4OffGroundEventTv, player4GoalEventIv, player4GoalEventTv);
        configEvents(player5Model, player5CardEventIv, player5OffGroundEventIv, player5OffGroundEventTv, player5GoalEventIv, player5GoalEventTv);
        // Listeners are replaced on every bind, so a reused row never opens the player from its
        // earlier data. The models are final so the anonymous classes can capture them.
        ConstraintLayout player1Cl = view.findViewById(R.id.cl_player1);
        player1Cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.jumpToPlayerPage(context, player1Model.pid, "");
            }
        });
        ConstraintLayout player2Cl = view.findViewById(R.id.cl_player2);
        player2Cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.jumpToPlayerPage(context, player2Model.pid, "");
            }
        });
        ConstraintLayout player3Cl = view.findViewById(R.id.cl_player3);
        player3Cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.jumpToPlayerPage(context, player3Model.pid, "");
            }
        });
        ConstraintLayout player4Cl = view.findViewById(R.id.cl_player4);
        player4Cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.jumpToPlayerPage(context, player4Model.pid, "");
            }
        });
        ConstraintLayout player5Cl = view.findViewById(R.id.cl_player5);
        player5Cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.jumpToPlayerPage(context, player5Model.pid, "");
            }
        });
    }

    /**
     * Scans one player's events once, keeping the last off-ground event, the card to show and
     * every scoring event, then sets the visibility and content of the five given views. Each
     * event must have a non-null event_code_cn, because equals is called on it directly.
     */
    private void configEvents(FootballLineupPlayerModel playerModel, ImageView cardIconIv, ImageView offGroundIconIv, TextView offGroundTime,
                              ImageView goalIconIv, TextView goalNumberTv) {
        // goalModels stays null when the player has no events; the check before the goal badge
        // treats null the same as an empty list.
        List<FootballLineupEventModel> goalModels = null;
        FootballLineupEventModel cardEvent = null;
        FootballLineupEventModel offGroundModel = null;
        List<FootballLineupEventModel> eventModels = playerModel.events;
        if (eventModels != null && eventModels.size() > 0) {
            goalModels = new ArrayList<>();
            for (FootballLineupEventModel eventModel : eventModels) {
                // The four codes "换下", "受伤下", "红牌" and "两黄牌下" all count as leaving the pitch. When
                // several match, the last one in list order wins, and its mins is the time shown.
                if (eventModel.event_code_cn.equals("换下") || eventModel.event_code_cn.equals("受伤下") || eventModel.event_code_cn.equals("红牌") || eventModel.event_code_cn.equals("两黄牌下")) {
                    offGroundModel = eventModel;
                }
                // once a two-yellow dismissal is recorded, later cards do not replace it
                if ((eventModel.event_code_cn.equals("红牌") || eventModel.event_code_cn.equals("黄牌") || eventModel.event_code_cn.equals("两黄牌下"))) {
                    if (cardEvent == null) {
                        cardEvent = eventModel;
                    } else if (!cardEvent.event_code_cn.equals("两黄牌下")) {
                        cardEvent = eventModel;
                    }
                }
                // Goals and penalties are counted together, so a player with one of each shows a
                // count of 2.
                if (eventModel.event_code_cn.equals("进球") || eventModel.event_code_cn.equals("点球")) {
                    goalModels.add(eventModel);
                }
            }
        }
        if (cardEvent != null) {
            cardIconIv.setVisibility(View.VISIBLE);
            // There is no default branch, but cardEvent can only hold one of the three card codes
            // matched above, so one case always applies.
            switch (cardEvent.event_code_cn) {
                case "红牌":
                    cardIconIv.setImageResource(R.drawable.red_card);
                    break;
                case "黄牌":
                    cardIconIv.setImageResource(R.drawable.yellow_card);
                    break;
                case "两黄牌下":
                    cardIconIv.setImageResource(R.drawable.red_yellow_card);
            }
        } else {
            cardIconIv.setVisibility(View.GONE);
        }
        if (offGroundModel != null) {
            offGroundIconIv.setVisibility(View.VISIBLE);
            offGroundTime.setVisibility(View.VISIBLE);
            // The minute gets a trailing apostrophe, so a mins of 67 is shown as "67'".
            offGroundTime.setText(offGroundModel.mins + "'");
        } else {
            offGroundIconIv.setVisibility(View.GONE);
            offGroundTime.setVisibility(View.GONE);
        }
        if (goalModels != null && goalModels.size() > 0) {
            goalIconIv.setVisibility(View.VISIBLE);
            // A single goal shows only the icon. Two or more add a count, for example three
            // scoring events give "X3".
            if (goalModels.size() > 1) {
                goalNumberTv.setVisibility(View.VISIBLE);
                goalNumberTv.setText("X" + goalModels.size());
            } else {
                goalNumberTv.setVisibility(View.GONE);
            }
        } else {
            goalIconIv.setVisibility(View.GONE);
            goalNumberTv.setVisibility(View.GONE);
        }
    }
}
