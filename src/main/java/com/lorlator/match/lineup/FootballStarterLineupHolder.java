/*
 * Binds a football starting-lineup card. onCreateView inflates the layout, and onViewCreated
 * caches the child views, scales the lineup area and goalkeeper margins to screen width, and
 * attaches one starter adapter per team. show then fills those views from a
 * FootballStarterLineupHolderBean. For each goalkeeper, configEvents scans the player's events to
 * pick at most one card icon and one leaving-the-field time. Taps on a goalkeeper or team area
 * report the click through reportClickSima, then pass the link to LorlaTor.routeAPP, but only when
 * the link is non-empty. show depends on onViewCreated having run first.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.util.SimaUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views are looked up once in onViewCreated and reused on every show call, so show must set or
 * hide each of them from the new data.
 */
@AHolder(tag = "tpl_football_starter_lineup")
public class FootballStarterLineupHolder extends AHolderView<FootballStarterLineupHolderBean> {

    private ImageView team1LogoIv;
    private TextView team1NameTv;
    private TextView team1FormationTv;

    private ImageView team2LogoIv;
    private TextView team2NameTv;
    private TextView team2FormationTv;

    private TextView nameOfRefereeTv;

    private TextView numberOfGoalkeeper1Tv;
    private TextView nameOfGoalkeeper1Tv;
    private TextView numberOfGoalkeeper2Tv;
    private TextView nameOfGoalkeeper2Tv;

    private ImageView goalkeeper1CardEventIv;
    private ImageView goalkeeper1OffGroundEventIv;
    private TextView goalkeeper1OffGroundEventTv;

    private ImageView goalkeeper2CardEventIv;
    private ImageView goalkeeper2OffGroundEventIv;
    private TextView goalkeeper2OffGroundEventTv;

    /**
     * Goalkeeper containers act as click targets and receive screen-scaled margins in
     * onViewCreated.
     */
    private ConstraintLayout team1GoalkeeperCL;
    private ConstraintLayout team2GoalkeeperCL;

    private RecyclerView team1StarterRecyclerView;
    private RecyclerView team2StarterRecyclerView;

    /**
     * Created once in onViewCreated; show refills or clears them on each bind.
     */
    private FootballLineupTeamStarterRecycleAdapter team1StarterRecycleAdapter;
    private FootballLineupTeamStarterRecycleAdapter team2StarterRecycleAdapter;

    /**
     * Picks one card event and one leaving-the-field event from the player's list, then shows or
     * hides the given icon and time views to match.
     */
    private void configEvents(FootballLineupPlayerModel playerModel, ImageView eventImageView, ImageView offGroundEventIv, TextView offGroundEventTv) {

        List<FootballLineupEventModel> events = playerModel.events;
        FootballLineupEventModel cardEvent = null;
        FootballLineupEventModel offGroundEvent = null;

        // A null or empty list leaves both picks null, which hides all three views below.
        if (events != null && events.size() > 0) {

            for (FootballLineupEventModel event : events) {

                // A red card or a two-yellows event counts both as a card and as leaving the
                // field; for leaving the field, the last matching event in the list wins.
                if (event.event_code_cn.equals("换下") || event.event_code_cn.equals("受伤下") || event.event_code_cn.equals("红牌")
                        || event.event_code_cn.equals("两黄牌下")) {
                    offGroundEvent = event;
                }

                if (event.event_code_cn.equals("红牌") || event.event_code_cn.equals("黄牌") || event.event_code_cn.equals("两黄牌下")) {

                    // 两黄牌下 一旦出现，保留不再被覆盖
                    if (cardEvent != null) {
                        if (cardEvent.event_code_cn.equals("两黄牌下")) {
                            continue;
                        }
                    }

                    // Otherwise a later card replaces an earlier one. For example, yellow then red
                    // shows red, while yellow, two-yellows, then yellow keeps two-yellows.
                    cardEvent = event;
                }
            }
        }

        if (cardEvent != null) {
            eventImageView.setVisibility(View.VISIBLE);
            // The loop can only store these three codes, so the switch needs no default.
            switch (cardEvent.event_code_cn) {
                case "红牌":
                    eventImageView.setImageResource(R.drawable.sssdk_red_card);
                    break;
                case "黄牌":
                    eventImageView.setImageResource(R.drawable.sssdk_yellow_card);
                    break;
                case "两黄牌下":
                    eventImageView.setImageResource(R.drawable.sssdk_red_yellow_card);
                    break;
            }
        } else {
            eventImageView.setVisibility(View.GONE);
        }

        if (offGroundEvent != null) {
            offGroundEventIv.setVisibility(View.VISIBLE);
            offGroundEventTv.setVisibility(View.VISIBLE);
            // The minute gets an apostrophe appended, so mins 67 is displayed as 67'.
            String time = offGroundEvent.mins + "'";
            offGroundEventTv.setText(time);
        } else {
            offGroundEventIv.setVisibility(View.GONE);
            offGroundEventTv.setVisibility(View.GONE);
        }

    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false, so the parent only supplies layout params and the recycler
        // attaches the view itself.
        return inflater.inflate(R.layout.sssdk_holder_starting_lineup, parent, false);
    }

    @Override
    protected void onViewCreated(View contentView) {
        team1LogoIv = contentView.findViewById(R.id.iv_team1_logo);
        team1NameTv = contentView.findViewById(R.id.tv_team1_name);
        team1FormationTv = contentView.findViewById(R.id.tv_team1_line_style);
        team2LogoIv = contentView.findViewById(R.id.iv_team2_logo);
        team2NameTv = contentView.findViewById(R.id.tv_team2_name);
        team2FormationTv = contentView.findViewById(R.id.tv_team2_line_style);
        nameOfRefereeTv = contentView.findViewById(R.id.tv_judge);
        numberOfGoalkeeper1Tv = contentView.findViewById(R.id.tv_goalkeeper1_number);
        nameOfGoalkeeper1Tv = contentView.findViewById(R.id.tv_goalkeeper1_name);
        numberOfGoalkeeper2Tv = contentView.findViewById(R.id.tv_goalkeeper2_number);
        nameOfGoalkeeper2Tv = contentView.findViewById(R.id.tv_goalkeeper2_name);
        goalkeeper1CardEventIv = contentView.findViewById(R.id.iv_card_event1);
        goalkeeper1OffGroundEventIv = contentView.findViewById(R.id.iv_off_ground_event1);
        goalkeeper1OffGroundEventTv = contentView.findViewById(R.id.tv_off_ground_time1);
        goalkeeper2CardEventIv = contentView.findViewById(R.id.iv_card_event2);
        goalkeeper2OffGroundEventIv = contentView.findViewById(R.id.iv_off_ground_event2);
        goalkeeper2OffGroundEventTv = contentView.findViewById(R.id.tv_off_ground_time2);
        team1GoalkeeperCL = contentView.findViewById(R.id.cl_team1_goalkeeper);
        team2GoalkeeperCL = contentView.findViewById(R.id.cl_team2_goalkeeper);

        // 按 750 宽的设计稿等比计算阵容区域高度
        ConstraintLayout lineupSzCl = contentView.findViewById(R.id.cl_lineup);
        // The cast requires cl_lineup's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams lineupSzLp = (LinearLayout.LayoutParams) lineupSzCl
                .getLayoutParams();
        double screenWidth = ScreenUtils.getScreenWidth(contentView.getContext());
        // Keeps the 1352:750 height-to-width ratio. For example, a 1080-pixel screen gives 1080 *
        // 1352 / 750 = 1946.88, truncated to 1946.
        double imgHeight = screenWidth * 1352 / 750;
        lineupSzLp.height = (int) imgHeight;

        // Reassigning the params makes the changed height take effect.
        lineupSzCl.setLayoutParams(lineupSzLp);

        team1StarterRecyclerView = contentView.findViewById(R.id.rv_team1_starter);
        team2StarterRecyclerView = contentView.findViewById(R.id.rv_team2_starter);

        LinearLayoutManager team1LinearLayoutManager = new LinearLayoutManager(contentView.getContext());
        team1StarterRecyclerView.setLayoutManager(team1LinearLayoutManager);
        // Team 1 gets true and team 2 false; the flag is the only difference between the two
        // adapters.
        this.team1StarterRecycleAdapter = new FootballLineupTeamStarterRecycleAdapter(contentView.getContext(), true);
        team1StarterRecyclerView.setAdapter(this.team1StarterRecycleAdapter);

        LinearLayoutManager team2LinearLayoutManager = new LinearLayoutManager(contentView.getContext());
        team2StarterRecyclerView.setLayoutManager(team2LinearLayoutManager);
        this.team2StarterRecycleAdapter = new FootballLineupTeamStarterRecycleAdapter(contentView.getContext(), false);
        team2StarterRecyclerView.setAdapter(this.team2StarterRecycleAdapter);

        // 这里对 margin 做一个计算

        ConstraintLayout.LayoutParams team1GoalkeeperLP = (ConstraintLayout.LayoutParams) team1GoalkeeperCL.getLayoutParams();
        // Scales a 32-unit margin from the 750-wide design. For example, 32 * 1080 / 750 = 46.08,
        // which becomes 46 pixels.
        team1GoalkeeperLP.topMargin = (int) (32.0 * ScreenUtils.getScreenWidth(contentView.getContext()) / 750.0);
        this.team1GoalkeeperCL.setLayoutParams(team1GoalkeeperLP);

        ConstraintLayout.LayoutParams team2GoalkeeperLP = (ConstraintLayout.LayoutParams) team2GoalkeeperCL.getLayoutParams();
        // Mirrors team 1, but as a bottom margin, so the two goalkeepers sit inset from opposite
        // edges.
        team2GoalkeeperLP.bottomMargin = (int) (32.0 * ScreenUtils.getScreenWidth(contentView.getContext()) / 750.0);
        this.team2GoalkeeperCL.setLayoutParams(team2GoalkeeperLP);
    }

    /**
     * Sends the click with the target link and a fixed item name; num and the code A2 are passed
     * through unchanged to SimaUtil.reportSima.
     */
    private void reportClickSima(Context context, String link, String num) {
        Map<String, Object> map = new HashMap<>();
        map.put("targeturi", link);
        map.put("itemname", "数据");
        SimaUtil.reportSima(context, "A2", num, map);
    }

    @Override
    public void show(final Context context, final View contentView, final FootballStarterLineupHolderBean data, int position, Bundle rowData) throws Exception {

        // A null logo skips the Glide request; otherwise the placeholder shows while loading and
        // the error drawable replaces it on failure.
        if (data.logoOfTeam1 != null) {
            Glide.with(contentView.getContext()).load(data.logoOfTeam1).placeholder(R.drawable.sssdk_logo_bg).error(R.drawable.sssdk_logo_bg).into(this.team1LogoIv);
        }
        this.team1NameTv.setText(data.nameOfTeam1);
        this.team1FormationTv.setText(data.lineupFormationOfTeam1);

        if (data.logoOfTeam2 != null) {
            Glide.with(contentView.getContext()).load(data.logoOfTeam2).placeholder(R.drawable.sssdk_logo_bg).error(R.drawable.sssdk_logo_bg).into(this.team2LogoIv);
        }
        this.team2NameTv.setText(data.nameOfTeam2);
        this.team2FormationTv.setText(data.lineupFormationOfTeam2);

        // The referee name is concatenated after the fixed label prefix.
        this.nameOfRefereeTv.setText("裁判:" + data.nameOfReferee);

        if (data.goalkeeperofTeam1 != null) {
            this.numberOfGoalkeeper1Tv.setText(data.goalkeeperofTeam1.number);
            this.nameOfGoalkeeper1Tv.setText(data.goalkeeperofTeam1.name_cn);
            // The listener captures the final data and reads the link only when tapped, so an
            // empty link makes the tap do nothing.
            this.team1GoalkeeperCL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(data.goalkeeperofTeam1.link)) {
                        reportClickSima(context, data.goalkeeperofTeam1.link, "O4339");
                        LorlaTor.routeAPP(data.goalkeeperofTeam1.link);
                    }
                }
            });

            this.configEvents(data.goalkeeperofTeam1, this.goalkeeper1CardEventIv, this.goalkeeper1OffGroundEventIv, this.goalkeeper1OffGroundEventTv);
        } else {
            // Blanks the text, drops the listener and hides the event views so a reused view does
            // not keep the previous goalkeeper's state.
            this.numberOfGoalkeeper1Tv.setText("");
            this.nameOfGoalkeeper1Tv.setText("");
            this.team1GoalkeeperCL.setOnClickListener(null);
            this.goalkeeper1CardEventIv.setVisibility(View.GONE);
            this.goalkeeper1OffGroundEventIv.setVisibility(View.GONE);
            this.goalkeeper1OffGroundEventTv.setVisibility(View.GONE);
        }

        if (data.goalkeeperofTeam2 != null) {
            this.numberOfGoalkeeper2Tv.setText(data.goalkeeperofTeam2.number);
            this.nameOfGoalkeeper2Tv.setText(data.goalkeeperofTeam2.name_cn);
            this.team2GoalkeeperCL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(data.goalkeeperofTeam2.link)) {
                        reportClickSima(context, data.goalkeeperofTeam2.link, "O4339");
                        LorlaTor.routeAPP(data.goalkeeperofTeam2.link);
                    }
                }
            });

            // Same flow as team 1, using team 2's event views.
            this.configEvents(data.goalkeeperofTeam2, this.goalkeeper2CardEventIv, this.goalkeeper2OffGroundEventIv, this.goalkeeper2OffGroundEventTv);
        } else {
            this.numberOfGoalkeeper2Tv.setText("");
            this.nameOfGoalkeeper2Tv.setText("");
            this.team2GoalkeeperCL.setOnClickListener(null);
            this.goalkeeper2CardEventIv.setVisibility(View.GONE);
            this.goalkeeper2OffGroundEventIv.setVisibility(View.GONE);
            this.goalkeeper2OffGroundEventTv.setVisibility(View.GONE);
        }

        if (data.starterLineupOfTeam1 != null) {
            // The namespace is set before reset so the adapter has it when rows are rebound.
            this.team1StarterRecycleAdapter.setNamespace(data.uiNameSpace);
            this.team1StarterRecycleAdapter.reset(data.starterLineupOfTeam1);
            this.team1StarterRecycleAdapter.notifyDataSetChanged();
        } else {
            // Without a lineup the adapter is emptied, so no stale starters from an earlier bind
            // remain.
            this.team1StarterRecycleAdapter.clear();
            this.team1StarterRecycleAdapter.notifyDataSetChanged();
        }

        if (data.starterLineupOfTeam2 != null) {
            this.team2StarterRecycleAdapter.setNamespace(data.uiNameSpace);
            this.team2StarterRecycleAdapter.reset(data.starterLineupOfTeam2);
            this.team2StarterRecycleAdapter.notifyDataSetChanged();
        } else {
            this.team2StarterRecycleAdapter.clear();
            this.team2StarterRecycleAdapter.notifyDataSetChanged();
        }

        // Looked up on every show call; each call replaces the previous listener with one bound to
        // the current data.
        ConstraintLayout team1RecordView = contentView.findViewById(R.id.cl_team1_click);
        team1RecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(data.team1Link)) {
                    // Team taps report code O4338, while goalkeeper taps report O4339; otherwise
                    // both follow the same report-then-route order.
                    reportClickSima(context, data.team1Link, "O4338");
                    LorlaTor.routeAPP(data.team1Link);
                }
            }
        });

        ConstraintLayout team2RecordView = contentView.findViewById(R.id.cl_team2_click);
        team2RecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(data.team2Link)) {
                    // Same as team 1, using team 2's link.
                    reportClickSima(context, data.team2Link, "O4338");
                    LorlaTor.routeAPP(data.team2Link);
                }
            }
        });
    }
}
