/*
 * Binds one row of a substitutes list that shows a left-team player and a right-team player side
 * by side. onViewCreated caches every child view once, and show then fills each side from its
 * player model. It sets number, name and position, picks a background by position, and derives
 * badges for coming on, a card, going off and goals in one pass over the player's event list. A
 * side with no player is hidden, and tapping a player's area opens that player's page by pid. Rows
 * alternate background colour by the bean's isEvenLine flag.
 */
package cn.com.galvevio.sports.feed.shortcut;

import com.lorlator.match.lineup.FootballSubstitutePlayerHolderBean;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

@AHolder(tag = "tpl_football_substitute_player")
public class FootballLineupSubstitutePlayerHolder extends AHolderView<FootballSubstitutePlayerHolderBean> {

    /**
     * Fields come in left/right pairs: names with 1 or team1 belong to the left player, names with
     * 2 or team2 to the right. They are filled once in onViewCreated and reused by every show
     * call.
     */
    private ConstraintLayout player1CL, player2CL;
    private TextView numberOfPlayer1Tv, numberOfPlayer2Tv;
    private TextView nameOfPlayer1Tv, nameOfPlayer2Tv;
    private TextView locationOfPlayer1Tv, locationOfPlayer2Tv;
    private TextView player1OnTimeTv, player2OnTimeTv;
    private ImageView player1OnTimeIv, player2OnTimeIv;
    private ImageView player1CardIv, player2CardIv;
    private TextView player1OffTimeTv, player2OffTimeTv;
    private ImageView player1OffTimeIv, player2OffTimeIv;
    private LinearLayout player1GoalLL, player2GoalLL;
    private ImageView player1GoalIv, player2GoalIv;
    private TextView player1GoalTv, player2GoalTv;
    private ImageView team1BgIv, team2BgIv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_substitute_lineup, parent, false);
    }

    @Override
    protected void onViewCreated(View convertView) {
        numberOfPlayer1Tv = convertView.findViewById(R.id.tv_player1_number);
        nameOfPlayer1Tv = convertView.findViewById(R.id.tv_player1_name);
        locationOfPlayer1Tv = convertView.findViewById(R.id.tv_player1_location);
        player1OnTimeTv = convertView.findViewById(R.id.tv_player1_on_time);
        player1OnTimeIv = convertView.findViewById(R.id.iv_player1_on_time);
        player1CardIv = convertView.findViewById(R.id.iv_player1_card);
        player1OffTimeTv = convertView.findViewById(R.id.tv_player1_off_time);
        player1OffTimeIv = convertView.findViewById(R.id.iv_player1_off_time);
        player1GoalLL = convertView.findViewById(R.id.ll_goal_info1);
        player1GoalIv = convertView.findViewById(R.id.iv_goal1);
        player1GoalTv = convertView.findViewById(R.id.tv_goal_count1);
        numberOfPlayer2Tv = convertView.findViewById(R.id.tv_player2_number);
        nameOfPlayer2Tv = convertView.findViewById(R.id.tv_player2_name);
        locationOfPlayer2Tv = convertView.findViewById(R.id.tv_player2_location);
        player2OnTimeTv = convertView.findViewById(R.id.tv_player2_on_time);
        player2OnTimeIv = convertView.findViewById(R.id.iv_player2_on_time);
        player2CardIv = convertView.findViewById(R.id.iv_player2_card);
        player2OffTimeTv = convertView.findViewById(R.id.tv_player2_off_time);
        player2OffTimeIv = convertView.findViewById(R.id.iv_player2_off_time);
        player2GoalLL = convertView.findViewById(R.id.ll_goal_info2);
        player2GoalIv = convertView.findViewById(R.id.iv_goal2);
        player2GoalTv = convertView.findViewById(R.id.tv_goal_count2);
        team1BgIv = convertView.findViewById(R.id.iv_team1_player_bg);
        team2BgIv = convertView.findViewById(R.id.iv_team2_player_bg);
        player1CL = convertView.findViewById(R.id.cl_left_player);
        player2CL = convertView.findViewById(R.id.cl_right_player);
    }

    @Override
    public void show(final Context context, View convertView, final FootballSubstitutePlayerHolderBean bean, int position, Bundle extras) throws Exception {
        //是否是偶数行
        if (bean.isEvenLine) {
            // Both branches set a colour so the view never keeps the shade from an earlier bind.
            convertView.setBackgroundColor(Color.parseColor("#f8f8f8"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        FootballLineupPlayerModel player1 = bean.leftPlayer;
        FootballLineupPlayerModel player2 = bean.rightPlayer;
        FootballLineupEventModel onEvent, card, offEvent;
        List<FootballLineupEventModel> goalList;
        if (player1 != null) {
            player1CL.setVisibility(View.VISIBLE);
            numberOfPlayer1Tv.setText(player1.number);
            nameOfPlayer1Tv.setText(player1.name_cn);
            locationOfPlayer1Tv.setText(player1.position);
            // Only the exact position text "守门员" selects the goalkeeper background; any other
            // value gets the outfield one.
            if (player1.position.equals("守门员")) {
                team1BgIv.setImageResource(R.drawable.green_substitute_goalkeeper);
            } else {
                team1BgIv.setImageResource(R.drawable.green_substitute_player);
            }
            onEvent = null;
            card = null;
            offEvent = null;
            goalList = null;

            List<FootballLineupEventModel> list = player1.events;
            if (list != null && list.size() > 0) {
                // goalList is created only when events exist, so it stays null for a player
                // without events, and the goal check below treats null as no goals.
                goalList = new ArrayList<>();
                // One pass classifies each event, and an event can land in several groups: a "红牌"
                // sets both the off event and the card. For the on and off events the last match
                // in list order wins.
                for (FootballLineupEventModel model : list) {
                    if (model.event_code_cn.equals("换上")) {
                        onEvent = model;
                    }
                    if (model.event_code_cn.equals("换下") || model.event_code_cn.equals("受伤下") || model.event_code_cn.equals("红牌") || model.event_code_cn.equals("两黄牌下")) {
                        offEvent = model;
                    }
                    if ((model.event_code_cn.equals("红牌") || model.event_code_cn.equals("黄牌") || model.event_code_cn.equals("两黄牌下"))) {
                        // Once a "两黄牌下" is picked it is kept; otherwise each later card replaces
                        // the earlier. For events "黄牌", "两黄牌下", "红牌", card becomes "黄牌", then
                        // "两黄牌下", and stays there at the "红牌", so the red-yellow icon is drawn.
                        if (card == null || !card.event_code_cn.equals("两黄牌下")) {
                            card = model;
                        }
                    }
                    if (model.event_code_cn.equals("进球") || model.event_code_cn.equals("点球")) {
                        goalList.add(model);
                    }
                }
            }
            // Each badge is set visible or gone in both branches so nothing from the previous bind
            // lingers on these reused views.
            if (onEvent != null) {
                player1OnTimeIv.setVisibility(View.VISIBLE);
                player1OnTimeTv.setVisibility(View.VISIBLE);
                // Minutes get a trailing apostrophe, so mins 67 displays as 67'.
                player1OnTimeTv.setText(onEvent.mins + "'");
            } else {
                player1OnTimeIv.setVisibility(View.GONE);
                player1OnTimeTv.setVisibility(View.GONE);
            }

            if (card != null) {
                player1CardIv.setVisibility(View.VISIBLE);
                // card only ever holds one of the three codes matched in the loop, so these cases
                // cover every value it can reach.
                switch (card.event_code_cn) {
                    case "红牌":
                        player1CardIv.setImageResource(R.drawable.red_card);
                        break;
                    case "黄牌":
                        player1CardIv.setImageResource(R.drawable.yellow_card);
                        break;
                    case "两黄牌下":
                        player1CardIv.setImageResource(R.drawable.red_yellow_card);
                        break;
                }
            } else {
                player1CardIv.setVisibility(View.GONE);
            }

            if (offEvent != null) {
                player1OffTimeTv.setVisibility(View.VISIBLE);
                player1OffTimeIv.setVisibility(View.VISIBLE);
                player1OffTimeTv.setText(offEvent.mins + "'");
            } else {
                player1OffTimeTv.setVisibility(View.GONE);
                player1OffTimeIv.setVisibility(View.GONE);
            }

            // The icon alone stands for one goal; the count label appears only from two on. Three
            // events mixing "进球" and "点球" display X3.
            if (goalList != null && goalList.size() > 0) {
                player1GoalLL.setVisibility(View.VISIBLE);
                if (goalList.size() > 1) {
                    player1GoalTv.setVisibility(View.VISIBLE);
                    player1GoalTv.setText("X" + goalList.size());
                } else {
                    player1GoalTv.setVisibility(View.GONE);
                }
            } else {
                player1GoalLL.setVisibility(View.GONE);
            }

            // pid is copied into a final local so the listener keeps this bind's player id; each
            // call replaces the previous listener.
            final String pid=player1.pid;
            player1CL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jumpToPlayer(context,pid,"");
                }
            });

        } else {
            // Hiding the container leaves the left side's old texts and listener in place, just
            // invisible.
            player1CL.setVisibility(View.GONE);
        }

        // The right side repeats the left side's logic step for step, using the blue backgrounds
        // and the player2/team2 views.
        if (player2 != null) {
            player2CL.setVisibility(View.VISIBLE);
            numberOfPlayer2Tv.setText(player2.number);
            nameOfPlayer2Tv.setText(player2.name_cn);
            locationOfPlayer2Tv.setText(player2.position);
            if (player2.position.equals("守门员")) {
                team2BgIv.setImageResource(R.drawable.blue_substitute_goalkeeper);
            } else {
                team2BgIv.setImageResource(R.drawable.blue_substitute_player);
            }
            // Reset because these locals still hold the left player's results; without it the
            // right side could show the left player's on, off, card or goal badges.
            onEvent = null;
            card = null;
            offEvent = null;
            goalList = null;
            List<FootballLineupEventModel> list = player2.events;
            if (list != null && list.size() > 0) {
                goalList = new ArrayList<>();
                for (FootballLineupEventModel model : list) {
                    if (model.event_code_cn.equals("换上")) {
                        onEvent = model;
                    }
                    if (model.event_code_cn.equals("换下") || model.event_code_cn.equals("受伤下") || model.event_code_cn.equals("红牌") || model.event_code_cn.equals("两黄牌下")) {
                        offEvent = model;
                    }
                    if ((model.event_code_cn.equals("红牌") || model.event_code_cn.equals("黄牌") || model.event_code_cn.equals("两黄牌下"))) {
                        if (card == null || !card.event_code_cn.equals("两黄牌下")) {
                            card = model;
                        }
                    }
                    if (model.event_code_cn.equals("进球") || model.event_code_cn.equals("点球")) {
                        goalList.add(model);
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

            if (card != null) {
                player2CardIv.setVisibility(View.VISIBLE);
                switch (card.event_code_cn) {
                    case "红牌":
                        player2CardIv.setImageResource(R.drawable.red_card);
                        break;
                    case "黄牌":
                        player2CardIv.setImageResource(R.drawable.yellow_card);
                        break;
                    case "两黄牌下":
                        player2CardIv.setImageResource(R.drawable.red_yellow_card);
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

            if (goalList != null && goalList.size() > 0) {
                player2GoalLL.setVisibility(View.VISIBLE);
                if (goalList.size() > 1) {
                    player2GoalTv.setVisibility(View.VISIBLE);
                    player2GoalTv.setText("X" + goalList.size());
                } else {
                    player2GoalTv.setVisibility(View.GONE);
                }
            } else {
                player2GoalLL.setVisibility(View.GONE);
            }

            final String pid=player2.pid;
            player2CL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jumpToPlayer(context,pid,"");
                }
            });

        } else {
            // Same as the left side: an absent right player hides the whole container.
            player2CL.setVisibility(View.GONE);
        }

    }
}
