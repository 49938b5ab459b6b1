/*
 * Renders a lineup row with one starting player, built like the four-player row: a number, a name,
 * a team-coloured figure and badges for cards, leaving the pitch and goals, and tapping the slot
 * opens the player's page. onCreateView inflates the layout and onViewCreated caches the views.
 * show binds the first entry of playerModels, sets the row height and passes the player's events
 * to configEvents.
 */
package cn.com.galvevio.sports.feed.shortcut;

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

@AHolder(tag = "tpl_football_starter_lineup_one_player")
public class FootballLineupTeamStarterOnePlayerLineHolder extends AHolderView<FootballLineupTeamStarterOnePlayerLineHolderBean> {
    /**
     * These fields are filled in onViewCreated and written by show, so show needs onViewCreated to
     * have run first.
     */
    private TextView player1NumberTv;

    private TextView player1NameTv;

    private ImageView player1BgIv;

    private ImageView player1CardEventIv;

    private ImageView player1OffGroundEventIv;

    private TextView player1OffGroundEventTv;

    private ImageView player1GoalEventIv;

    private TextView player1GoalEventTv;

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.holder_starter_lineup_one_player_line, viewGroup, false);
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
    public void show(Context context, View view, FootballLineupTeamStarterOnePlayerLineHolderBean bean, int data, Bundle bundle) throws Exception {
        if (bean == null) {
            return;
        }

        // A null bean or list returns before any view changes, so earlier content stays on screen.
        if (bean.playerModels == null) {
            return;
        }

        // Only index 0 is read: an empty list throws IndexOutOfBoundsException out of show, and
        // any further entries are ignored.
        FootballLineupPlayerModel player1Model = bean.playerModels.get(0);
        player1NumberTv.setText(player1Model.number);
        player1NameTv.setText(player1Model.name_cn);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // heightOfLine is a pixel height that replaces the layout's own height.
        layoutParams.height = bean.heightOfLine;
        view.setLayoutParams(layoutParams);

        // Both branches set the figure, so a reused row shows the colour of the team bound last.
        if (bean.isTeam1) {
            player1BgIv.setImageResource(R.drawable.green_player);
        } else {
            player1BgIv.setImageResource(R.drawable.blue_player);
        }

        configEvents(player1Model, player1CardEventIv, player1OffGroundEventIv, player1OffGroundEventTv, player1GoalEventIv, player1GoalEventTv);

        // The listener is set on every show and replaces the previous one, so a tap uses the pid
        // of the model bound last.
        ConstraintLayout player1Cl = view.findViewById(R.id.cl_player1);
        player1Cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.openPlayerPage(context, player1Model.pid, "");
            }
        });
    }

    /**
     * Sets the visibility of all five badge views on every call, so nothing carries over between
     * binds. Each event must have a non-null event_code_cn.
     */
    private void configEvents(FootballLineupPlayerModel playerModel, ImageView cardEventIv, ImageView offGroundEventIv, TextView offGroundEventTv, ImageView goalEventIv, TextView goalEventTv) {
        FootballLineupEventModel offGroundEvent = null;
        FootballLineupEventModel cardEvent = null;
        List<FootballLineupEventModel> goalEventModels = null;

        if (playerModel.events != null && playerModel.events.size() > 0) {
            goalEventModels = new ArrayList<>();
            for (int i = 0; i < playerModel.events.size(); i++) {
                FootballLineupEventModel event = playerModel.events.get(i);
                // The last leaving event in list order wins and supplies the minute; red-card and
                // two-yellow events count here as well as for the card badge.
                if (event.event_code_cn.equals("换下")
                        || event.event_code_cn.equals("受伤下")
                        || event.event_code_cn.equals("红牌")
                        || event.event_code_cn.equals("两黄牌下")) {
                    offGroundEvent = event;
                }

                if (event.event_code_cn.equals("红牌")
                        || event.event_code_cn.equals("黄牌")
                        || event.event_code_cn.equals("两黄牌下")) {
                    // Once "两黄牌下" is stored it is kept. "红牌" then "黄牌" leaves the yellow icon,
                    // while "黄牌", "两黄牌下", "黄牌" leaves the red_yellow_card icon.
                    if (cardEvent == null
                            || !cardEvent.event_code_cn.equals("两黄牌下")) {
                        cardEvent = event;
                    }
                }

                if (event.event_code_cn.equals("进球")
                        || event.event_code_cn.equals("点球")) {
                    goalEventModels.add(event);
                }

            }
        }

        if (cardEvent != null) {
            cardEventIv.setVisibility(View.VISIBLE);
            // Only these three codes can reach cardEvent, so a visible card icon always gets one
            // of the three drawables.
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
            // mins 45 is shown as "45'".
            offGroundEventTv.setText(offGroundEvent.mins + "'");
        } else {
            offGroundEventIv.setVisibility(View.GONE);
            offGroundEventTv.setVisibility(View.GONE);
        }

        if (goalEventModels != null && goalEventModels.size() > 0) {
            goalEventIv.setVisibility(View.VISIBLE);
            // The count label appears only for two or more entries: two penalties and one goal
            // give "X3".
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
