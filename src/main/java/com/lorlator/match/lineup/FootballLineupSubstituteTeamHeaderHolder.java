/*
 * Binds the header row above the substitutes list, showing each team's logo and name side by side.
 * onViewCreated caches the logo and name views. show loads both logos through Glide, sets the
 * names, and lets a tap on each team's area report the click and open that team's link.
 */
package com.lorlator.match.lineup;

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
import com.bumptech.glide.Glide;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.util.SimaUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered under the tag tpl_football_substitute_team_header; show depends on the four views
 * cached in onViewCreated.
 */
@AHolder(tag = "tpl_football_substitute_team_header")
public class FootballLineupSubstituteTeamHeaderHolder extends
        AHolderView<FootballSubstituteTeamHeaderHolderBean> {
    private ImageView logoOfLeftTeamIv;
    private TextView nameOfLeftTeamTv;
    private ImageView logoOfRightTeamIv;
    private TextView nameOfRightTeamTv;

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.sssdk_holder_team_header_for_substitute_lineup, viewGroup, false);
    }

    @Override
    protected void onViewCreated(View view) {
        logoOfLeftTeamIv = view.findViewById(R.id.iv_team1_logo);
        nameOfLeftTeamTv = view.findViewById(R.id.tv_team1_name);
        logoOfRightTeamIv = view.findViewById(R.id.iv_team2_logo);
        nameOfRightTeamTv = view.findViewById(R.id.tv_team2_name);
    }

    @Override
    public void show(final Context context, View convertView, final FootballSubstituteTeamHeaderHolderBean data,
                     int index, Bundle savedInstanceState) throws Exception {
        // A null logo skips the Glide call, so the image view keeps whatever it showed before;
        // while loading, or if loading fails, sssdk_logo_bg is shown.
        if (data.logoOfLeftTeam != null) {
            Glide.with(convertView.getContext())
                    .load(data.logoOfLeftTeam)
                    .placeholder(R.drawable.sssdk_logo_bg)
                    .error(R.drawable.sssdk_logo_bg)
                    .into(logoOfLeftTeamIv);
        }
        nameOfLeftTeamTv.setText(data.nameOfLeftTeam);
        if (data.logoOfRightTeam != null) {
            Glide.with(convertView.getContext())
                    .load(data.logoOfRightTeam)
                    .placeholder(R.drawable.sssdk_logo_bg)
                    .error(R.drawable.sssdk_logo_bg)
                    .into(logoOfRightTeamIv);
        }
        nameOfRightTeamTv.setText(data.nameOfRightTeam);
        // The team containers are looked up again on each show instead of being cached, and each
        // call replaces the previous listener.
        ConstraintLayout team1CL = (ConstraintLayout) convertView.findViewById(R.id.cl_team1);
        team1CL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing when team1Link is empty or null; otherwise it is reported
                // under O4338, not the O4339 the player rows use, and then routed.
                if (!TextUtils.isEmpty(data.team1Link)) {
                    Map<String, Object> simaMap = new HashMap<String, Object>();
                    simaMap.put("targeturi", data.team1Link);
                    simaMap.put("itemname", "阵容");
                    SimaUtil.reportSima(context, "A2", "O4338", simaMap);
                    LorlaTor.routeAPP(data.team1Link);
                }
            }
        });
        ConstraintLayout team2CL = (ConstraintLayout) convertView.findViewById(R.id.cl_team2);
        team2CL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the left team, but using team2Link.
                if (!TextUtils.isEmpty(data.team2Link)) {
                    Map<String, Object> simaMap = new HashMap<String, Object>();
                    simaMap.put("targeturi", data.team2Link);
                    simaMap.put("itemname", "阵容");
                    SimaUtil.reportSima(context, "A2", "O4338", simaMap);
                    LorlaTor.routeAPP(data.team2Link);
                }
            }
        });
    }
}
