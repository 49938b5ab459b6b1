/*
 * Renders one row of four starting players from a lineup. Each slot shows a shirt number, a name,
 * a team-coloured figure and badges for cards, leaving the pitch and goals, and tapping a slot
 * opens that player's page. onCreateView inflates the row and onViewCreated caches every label and
 * icon in fields, so show only works after onViewCreated has run. show fills the slots from
 * playerModels positions 0 to 3, sets the row height and passes each player's events to
 * configEvents, which picks the badges. Each badge is set visible or gone on every call, so a
 * reused view keeps nothing from an earlier bean.
 */
package cn.com.galvevio.sports.feed.shortcut;

import com.lorlator.match.lineup.FootballLineupTeamStarterFourPlayersLineHolderBean;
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

@AHolder(tag = "tpl_football_starter_lineup_four_players")
public class FootballLineupTeamStarterFourPlayersLineHolder extends AHolderView<FootballLineupTeamStarterFourPlayersLineHolderBean> {

    /**
     * Slot fields come in fours: the digit in each name is the playerModels index plus one, and it
     * matches the numbered view ids looked up in onViewCreated.
     */
    private TextView player1NumberTv;

    private TextView player1NameTv;

    private TextView player2NumberTv;

    private TextView player2NameTv;

    private TextView player3NumberTv;

    private TextView player3NameTv;

    private TextView player4NumberTv;

    private TextView player4NameTv;

    /**
     * Figure images whose drawable show picks from the bean's team flag.
     */
    private ImageView player1BgIv;

    private ImageView player2BgIv;

    private ImageView player3BgIv;

    private ImageView player4BgIv;

    /**
     * Badge views for slot 1, shown or hidden by configEvents; slots 2 to 4 repeat the same five
     * views.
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


    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // With attachToRoot false the inflated row itself is returned and the caller adds it to
        // its parent; show later replaces the height the layout declares.
        return layoutInflater.inflate(R.layout.holder_starter_lineup_four_players_line, viewGroup, false);
    }

    @Override
    protected void onViewCreated(View view) {
        // Lookups happen once here so each show call only writes to cached views; an id missing
        // from the layout leaves its field null, and show would then throw when it uses that
        // field.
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
    public void show(Context context, View view, FootballLineupTeamStarterFourPlayersLineHolderBean bean, int data, Bundle bundle) throws Exception {
        // A null bean or player list returns before any view is touched, so the row keeps whatever
        // it showed before.
        if (bean == null) {
            return;
        }

        if (bean.playerModels == null) {
            return;
        }

        // playerModels must hold at least four non-null entries: with only three, get(3) throws
        // IndexOutOfBoundsException out of show, which declares throws Exception; entries past
        // index 3 are ignored.
        FootballLineupPlayerModel player1Model = bean.playerModels.get(0);
        player1NumberTv.setText(player1Model.number);
        player1NameTv.setText(player1Model.name_cn);

        FootballLineupPlayerModel player2Model = bean.playerModels.get(1);
        player2NumberTv.setText(player2Model.number);
        player2NameTv.setText(player2Model.name_cn);

        FootballLineupPlayerModel player3Model = bean.playerModels.get(2);
        player3NumberTv.setText(player3Model.number);
        player3NameTv.setText(player3Model.name_cn);

        FootballLineupPlayerModel player4Model = bean.playerModels.get(3);
        player4NumberTv.setText(player4Model.number);
        player4NameTv.setText(player4Model.name_cn);

        // The bean's heightOfLine is written as a pixel height and replaces the height from the
        // layout, so each row can take the size the bean asks for.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = bean.heightOfLine;
        view.setLayoutParams(layoutParams);

        // Both branches set all four figures, so a reused row changes colour when it is bound to
        // the other team.
        if (bean.isTeam1) {
            player1BgIv.setImageResource(R.drawable.green_player);
            player2BgIv.setImageResource(R.drawable.green_player);
            player3BgIv.setImageResource(R.drawable.green_player);
            player4BgIv.setImageResource(R.drawable.green_player);
        } else {
            player1BgIv.setImageResource(R.drawable.blue_player);
            player2BgIv.setImageResource(R.drawable.blue_player);
            player3BgIv.setImageResource(R.drawable.blue_player);
            player4BgIv.setImageResource(R.drawable.blue_player);
        }

        // The argument order must match configEvents: card icon, leaving icon and minute label,
        // goal icon and count label.
        configEvents(player1Model, player1CardEventIv, player1OffGroundEventIv, player1OffGroundEventTv, player1GoalEventIv, player1GoalEventTv);
        configEvents(player2Model, player2CardEventIv, player2OffGroundEventIv, player2OffGroundEventTv, player2GoalEventIv, player2GoalEventTv);
        configEvents(player3Model, player3CardEventIv, player3OffGroundEventIv, player3OffGroundEventTv, player3GoalEventIv, player3GoalEventTv);
        configEvents(player4Model, player4CardEventIv, player4OffGroundEventIv, player4OffGroundEventTv, player4GoalEventIv, player4GoalEventTv);

        // The containers are looked up and given a new listener on every show, so the old listener
        // is replaced and a tap opens the player bound last.
        ConstraintLayout player1Cl = view.findViewById(R.id.cl_player1);
        player1Cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the model from this show call and passes its pid with an
                // empty second string.
                JumpUtils.openPlayerPage(context, player1Model.pid, "");
            }
        });
        ConstraintLayout player2Cl = view.findViewById(R.id.cl_player2);
        player2Cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.openPlayerPage(context, player2Model.pid, "");
            }
        });
        ConstraintLayout player3Cl = view.findViewById(R.id.cl_player3);
        player3Cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.openPlayerPage(context, player3Model.pid, "");
            }
        });
        ConstraintLayout player4Cl = view.findViewById(R.id.cl_player4);
        player4Cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.openPlayerPage(context, player4Model.pid, "");
            }
        });
    }

    /**
     * Makes one pass over the player's events to pick a card badge, a leaving-the-pitch minute and
     * a goal count, then sets all five views. Each event needs a non-null event_code_cn, because
     * equals is called on it.
     */
    private void configEvents(FootballLineupPlayerModel playerModel, ImageView cardEventIv, ImageView offGroundEventIv, TextView offGroundEventTv, ImageView goalEventIv, TextView goalEventTv) {
        // A null value here means that badge is hidden. When the player has no events,
        // goalEventModels stays null and all three badges end up gone.
        FootballLineupEventModel offGroundEvent = null;
        FootballLineupEventModel cardEvent = null;
        List<FootballLineupEventModel> goalEventModels = null;

        if (playerModel.events != null && playerModel.events.size() > 0) {
            goalEventModels = new ArrayList<>();
            for (int i = 0; i < playerModel.events.size(); i++) {
                FootballLineupEventModel event = playerModel.events.get(i);
                // A later match overwrites an earlier one, so the last such event in list order
                // gives the minute shown. "红牌" and "两黄牌下" are also card codes below, so one event
                // can set both the leaving badge and the card badge.
                if (event.event_code_cn.equals("换下")
                        || event.event_code_cn.equals("受伤下")
                        || event.event_code_cn.equals("红牌")
                        || event.event_code_cn.equals("两黄牌下")) {
                    offGroundEvent = event;
                }

                if (event.event_code_cn.equals("红牌")
                        || event.event_code_cn.equals("黄牌")
                        || event.event_code_cn.equals("两黄牌下")) {
                    // A later card event replaces an earlier one unless the stored one is "两黄牌下",
                    // which then stays. Example: "黄牌", "两黄牌下", "红牌" first stores the yellow card,
                    // then the two-yellow event replaces it, and the red card is skipped; "红牌"
                    // followed by "黄牌" ends with the yellow card.
                    if (cardEvent == null
                            || !cardEvent.event_code_cn.equals("两黄牌下")) {
                        cardEvent = event;
                    }
                }

                // Both codes add to the same list, so regular goals and penalties are counted
                // together.
                if (event.event_code_cn.equals("进球")
                        || event.event_code_cn.equals("点球")) {
                    goalEventModels.add(event);
                }

            }
        }

        if (cardEvent != null) {
            cardEventIv.setVisibility(View.VISIBLE);
            // cardEvent can only hold one of these three codes, so one case always runs and the
            // icon is never left without an image for this player.
            switch (cardEvent.event_code_cn){
                case "黄牌":
                    cardEventIv.setImageResource(R.drawable.yellow_card);
                    break;
                case "红牌":
                    cardEventIv.setImageResource(R.drawable.red_card);
                    break;
                case "两黄牌下":
                    cardEventIv.setImageResource(R.drawable.red_yellow_card);
                    break;
            }
        } else {
            cardEventIv.setVisibility(View.GONE);
        }

        if (offGroundEvent != null) {
            offGroundEventIv.setVisibility(View.VISIBLE);
            offGroundEventTv.setVisibility(View.VISIBLE);
            // The minute is followed by an apostrophe: mins 67 shows as "67'".
            offGroundEventTv.setText(offGroundEvent.mins + "'");
        } else {
            offGroundEventIv.setVisibility(View.GONE);
            offGroundEventTv.setVisibility(View.GONE);
        }

        if (goalEventModels != null && goalEventModels.size() > 0) {
            goalEventIv.setVisibility(View.VISIBLE);
            // One goal shows only the icon; three entries show the icon plus "X3".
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

}
