/*
 * Renders a football starting-lineup card for two teams: each team's logo, name and formation, the
 * referee, one goalkeeper row per team, and each team's other starters in its own vertical list.
 * onViewCreated must run before show, because it looks up every view, fixes the card height and
 * goalkeeper margins from the screen width, and creates the two list adapters that show later
 * refills. show binds one model and wires taps to player and team pages. It hands each
 * goalkeeper's event list to configEvents, which picks the card icon and the leave-the-pitch
 * minute to display.
 */
package cn.com.galvevio.sports.feed.shortcut;

import com.lorlator.match.lineup.FootballStarterLineupHolderBean;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.parser.FootballLineupEventModel;
import cn.com.galvevio.sports.parser.FootballLineupPlayerModel;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.DeviceUtils;

import java.util.List;

/**
 * The tag string is the key under which this holder is registered through the AHolder annotation,
 * so it must match the template tag used to select this card.
 */
@AHolder(tag = "tpl_football_starter_lineup")
public class FootballStarterLineupHolder extends AHolderView<FootballStarterLineupHolderBean> {

    private ImageView team1LogoIv;
    private TextView  team1NameTv;
    private TextView  team1FormationTv;

    private ImageView team2LogoIv;
    private TextView  team2NameTv;
    private TextView  team2FormationTv;

    private TextView nameOfRefereeTv;

    private TextView numberOfGoalkeeper1Tv;
    private TextView nameOfGoalkeeper1Tv;
    private TextView numberOfGoalkeeper2Tv;
    private TextView nameOfGoalkeeper2Tv;
    private TextView goalkeeper1OffGroundEventTv;
    private TextView goalkeeper2OffGroundEventTv;

    private ImageView goalkeeper1CardEventIv;
    private ImageView goalkeeper1OffGroundEventIv;

    private ImageView goalkeeper2CardEventIv;
    private ImageView goalkeeper2OffGroundEventIv;

    private ConstraintLayout team1GoalkeeperCL;
    private ConstraintLayout team2GoalkeeperCL;

    private RecyclerView team1StarterRecyclerView;
    private RecyclerView team2StarterRecyclerView;

    /**
     * One adapter per team, both created in onViewCreated and kept for the life of the view; team
     * 1's is built with true and team 2's with false, and show only swaps their contents.
     */
    private FootballLineupTeamStarterRecycleAdapter team1StarterRecycleAdapter;
    private FootballLineupTeamStarterRecycleAdapter team2StarterRecycleAdapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is returned unattached and the parent adds
        // it itself.
        return inflater.inflate(R.layout.holder_starting_lineup, parent, false);
    }

    @Override
    protected void onViewCreated(View convertView) {
        team1LogoIv = convertView.findViewById(R.id.iv_team1_logo);
        team1NameTv = convertView.findViewById(R.id.tv_team1_name);
        team1FormationTv = convertView.findViewById(R.id.tv_team1_line_style);

        team2LogoIv = convertView.findViewById(R.id.iv_team2_logo);
        team2NameTv = convertView.findViewById(R.id.tv_team2_name);
        team2FormationTv = convertView.findViewById(R.id.tv_team2_line_style);

        nameOfRefereeTv = convertView.findViewById(R.id.tv_judge);

        numberOfGoalkeeper1Tv = convertView.findViewById(R.id.tv_goalkeeper1_number);
        nameOfGoalkeeper1Tv = convertView.findViewById(R.id.tv_goalkeeper1_name);
        numberOfGoalkeeper2Tv = convertView.findViewById(R.id.tv_goalkeeper2_number);
        nameOfGoalkeeper2Tv = convertView.findViewById(R.id.tv_goalkeeper2_name);

        goalkeeper1CardEventIv = convertView.findViewById(R.id.iv_card_event1);
        goalkeeper1OffGroundEventIv = convertView.findViewById(R.id.iv_off_ground_event1);
        goalkeeper1OffGroundEventTv = convertView.findViewById(R.id.tv_off_ground_time1);
        goalkeeper2CardEventIv = convertView.findViewById(R.id.iv_card_event2);
        goalkeeper2OffGroundEventIv = convertView.findViewById(R.id.iv_off_ground_event2);
        goalkeeper2OffGroundEventTv = convertView.findViewById(R.id.tv_off_ground_time2);

        team1GoalkeeperCL = convertView.findViewById(R.id.cl_team1_goalkeeper);
        team2GoalkeeperCL = convertView.findViewById(R.id.cl_team2_goalkeeper);

        // Sizes are scaled from a 750px-wide design to the screen width
        ConstraintLayout clLineup = convertView.findViewById(R.id.cl_lineup);
        // The cast assumes cl_lineup sits directly inside a LinearLayout in this layout; a
        // different parent type would throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) clLineup.getLayoutParams();
        // For a 1080px-wide screen this gives 1352 * 1080 / 750 = 1946.88, which the int cast
        // truncates to 1946px.
        layoutParams.height = (int) (1352 * DeviceUtils.getScreenWidth(convertView.getContext()) / (double)750);
        clLineup.setLayoutParams(layoutParams);

        team1StarterRecyclerView = convertView.findViewById(R.id.rv_team1_starter);
        team2StarterRecyclerView = convertView.findViewById(R.id.rv_team2_starter);

        team1StarterRecyclerView.setLayoutManager(new LinearLayoutManager(convertView.getContext()));
        team1StarterRecycleAdapter = new FootballLineupTeamStarterRecycleAdapter(convertView.getContext(), true);
        team1StarterRecyclerView.setAdapter(team1StarterRecycleAdapter);
        team2StarterRecyclerView.setLayoutManager(new LinearLayoutManager(convertView.getContext()));
        team2StarterRecycleAdapter = new FootballLineupTeamStarterRecycleAdapter(convertView.getContext(), false);
        team2StarterRecyclerView.setAdapter(team2StarterRecycleAdapter);

        // Team 1's goalkeeper row gets a top margin and team 2's a bottom margin, both 32 design
        // pixels; on a 1080px screen that is 32 * 1080 / 750 = 46.08, stored as 46px.
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) team1GoalkeeperCL.getLayoutParams();
        layoutParams1.topMargin = (int) (32 * DeviceUtils.getScreenWidth(convertView.getContext()) / (double)750);
        team1GoalkeeperCL.setLayoutParams(layoutParams1);
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) team2GoalkeeperCL.getLayoutParams();
        layoutParams2.bottomMargin = (int) (32 * DeviceUtils.getScreenWidth(convertView.getContext()) / (double)750);
        team2GoalkeeperCL.setLayoutParams(layoutParams2);

    }

    /**
     * Every text, listener and list is set again on each call, so one view can be bound to a new
     * model without leftover content; ctx and model are captured by the click listeners created
     * here.
     */
    @Override
    public void show(Context ctx, View view, final FootballStarterLineupHolderBean model, int position, Bundle bundle) throws Exception {
        if (model.logoOfTeam1 != null) {
            // The same logo_bg drawable is shown while the image loads and if loading fails; a
            // null logo skips the load call entirely.
            ImageLoader.with(view.getContext()).load(model.logoOfTeam1).placeholder(R.drawable.logo_bg).error(R.drawable.logo_bg).into(team1LogoIv);
        }
        team1NameTv.setText(model.nameOfTeam1);
        team1FormationTv.setText(model.lineupFormationOfTeam1);
        if (model.logoOfTeam2 != null) {
            ImageLoader.with(view.getContext()).load(model.logoOfTeam2).placeholder(R.drawable.logo_bg).error(R.drawable.logo_bg).into(team2LogoIv);
        }
        team2NameTv.setText(model.nameOfTeam2);
        team2FormationTv.setText(model.lineupFormationOfTeam2);
        nameOfRefereeTv.setText("裁判:" + model.nameOfReferee);

        // The whole goalkeeper row, including its click target and event icons, is cleared when no
        // goalkeeper is present.
        if (model.goalkeeperofTeam1 != null) {
            numberOfGoalkeeper1Tv.setText(model.goalkeeperofTeam1.number);
            nameOfGoalkeeper1Tv.setText(model.goalkeeperofTeam1.name_cn);
            // The player id is copied into a final local so the anonymous listener can capture it;
            // each call to show replaces the listener with one holding the current id.
            final String pid = model.goalkeeperofTeam1.pid;
            team1GoalkeeperCL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player page is opened with an empty string as its third argument.
                    JumpUtils.jumpToPlayer(ctx, pid, "");
                }
            });
            configEvents(model.goalkeeperofTeam1, goalkeeper1CardEventIv, goalkeeper1OffGroundEventIv, goalkeeper1OffGroundEventTv);
        } else {
            // Without this branch the number, name, click target and icons from an earlier call to
            // show on this view would stay visible.
            numberOfGoalkeeper1Tv.setText("");
            nameOfGoalkeeper1Tv.setText("");
            team1GoalkeeperCL.setOnClickListener(null);
            goalkeeper1CardEventIv.setVisibility(View.GONE);
            goalkeeper1OffGroundEventIv.setVisibility(View.GONE);
            goalkeeper1OffGroundEventTv.setVisibility(View.GONE);
        }
        if (model.goalkeeperofTeam2 != null) {
            numberOfGoalkeeper2Tv.setText(model.goalkeeperofTeam2.number);
            nameOfGoalkeeper2Tv.setText(model.goalkeeperofTeam2.name_cn);
            final String pid = model.goalkeeperofTeam2.pid;
            team2GoalkeeperCL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jumpToPlayer(ctx, pid, "");
                }
            });
            configEvents(model.goalkeeperofTeam2, goalkeeper2CardEventIv, goalkeeper2OffGroundEventIv, goalkeeper2OffGroundEventTv);
        } else {
            numberOfGoalkeeper2Tv.setText("");
            nameOfGoalkeeper2Tv.setText("");
            team2GoalkeeperCL.setOnClickListener(null);
            goalkeeper2CardEventIv.setVisibility(View.GONE);
            goalkeeper2OffGroundEventIv.setVisibility(View.GONE);
            goalkeeper2OffGroundEventTv.setVisibility(View.GONE);
        }

        // A null list empties the adapter; otherwise its rows are replaced with the given list.
        if (model.starterLineupOfTeam1 != null) {
            // reset replaces the adapter's rows with the new list, and notifyDataSetChanged
            // redraws every row rather than diffing individual changes.
            team1StarterRecycleAdapter.reset(model.starterLineupOfTeam1);
            team1StarterRecycleAdapter.notifyDataSetChanged();
        } else {
            team1StarterRecycleAdapter.clear();
            team1StarterRecycleAdapter.notifyDataSetChanged();
        }
        if (model.starterLineupOfTeam2 != null) {
            team2StarterRecycleAdapter.reset(model.starterLineupOfTeam2);
            team2StarterRecycleAdapter.notifyDataSetChanged();
        } else {
            team2StarterRecycleAdapter.clear();
            team2StarterRecycleAdapter.notifyDataSetChanged();
        }

        ((ConstraintLayout)view.findViewById(R.id.cl_team1_click)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The team page is opened with the team id plus the model's lid value.
                JumpUtils.jumpToTeam(ctx, model.team1Id, model.lid);
            }
        });

        ((ConstraintLayout)view.findViewById(R.id.cl_team2_click)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpToTeam(ctx, model.team2Id, model.lid);
            }
        });
    }

    /**
     * Scans the player's events once, in list order, and keeps two results. The leave-the-pitch
     * result is simply the last event whose code is one of the four departure codes. The card
     * result follows the existing rule in the loop. Example: events [黄牌 at 30, 两黄牌下 at 70] give
     * the red_yellow_card icon and the text "70'". A single 红牌 event fills both results, so the
     * red card icon and its minute both show.
     */
    private void configEvents(FootballLineupPlayerModel model, ImageView cardEventIv, ImageView offGroundEventIv, TextView offGroundTimeTv) {
        FootballLineupEventModel cardEventModel = null;
        FootballLineupEventModel offGroundEventModel = null;
        // A null or empty event list leaves both results null, so both the card icon and the
        // departure icon and minute end up hidden.
        if (model.events != null && model.events.size() > 0) {
            for (FootballLineupEventModel eventModel : model.events) {
                if (eventModel.event_code_cn.equals("换下") || eventModel.event_code_cn.equals("受伤下") || eventModel.event_code_cn.equals("红牌") || eventModel.event_code_cn.equals("两黄牌下")) {
                    offGroundEventModel = eventModel;
                }
                // The latest card wins, unless a second-yellow dismissal was already seen
                if (eventModel.event_code_cn.equals("红牌") || eventModel.event_code_cn.equals("黄牌") || eventModel.event_code_cn.equals("两黄牌下")) {
                    if (cardEventModel == null) {
                        cardEventModel = eventModel;
                    } else {
                        // Once the second-yellow code has been chosen it is never replaced, so a
                        // later plain yellow cannot downgrade the icon.
                        if (!cardEventModel.event_code_cn.equals("两黄牌下")) {
                            cardEventModel = eventModel;
                        }
                    }
                }
            }
        }

        if (cardEventModel != null) {
            cardEventIv.setVisibility(View.VISIBLE);
            // cardEventModel is only ever set to an event carrying one of these three codes, so
            // one of the cases always matches and no default is needed.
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
            offGroundTimeTv.setVisibility(View.VISIBLE);
            // The minute is followed by an apostrophe, e.g. mins 67 displays as "67'".
            offGroundTimeTv.setText(offGroundEventModel.mins + "'");
        } else {
            // Both the icon and the minute text are hidden together, so a departure icon is never
            // shown without its time or the reverse.
            offGroundEventIv.setVisibility(View.GONE);
            offGroundTimeTv.setVisibility(View.GONE);
        }
    }
}
