/*
 * Base for radar chart holders: it inflates the team radar layout and looks up the chart, the
 * title, the efficiency block, the gradient label and the rank text. It declares no show, so each
 * concrete subclass binds the data onto these views.
 */
package com.lorlator.teamplayer.viewholder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.aholder.AHolderView;
import com.lorlator.R;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamPlayerRadarBean;
import com.lorlator.teamplayer.widget.GradualTextView;
import com.lorlator.teamplayer.widget.RadarChartView;

/**
 * Abstract, so only subclasses are instantiated; they read the views found in onViewCreated.
 */
public abstract class BaseRadarHolder extends AHolderView<TeamPlayerRadarBean> {

    //球员雷达图
    public RadarChartView view_radar_chart;
    TextView tv_title;
    LinearLayout layout_efficiency;
    //渐变色textview
    GradualTextView tv_per;
    TextView tv_rank;

    public BaseRadarHolder() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_holder_team_radar, parent, false);
    }

    /**
     * All lookups happen once here, so every field stays null until the view has been created.
     */
    @Override
    protected void onViewCreated(View view) {
        view_radar_chart = (RadarChartView) view.findViewById(R.id.view_radar_chart);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        layout_efficiency = (LinearLayout) view.findViewById(R.id.layout_efficiency);
        tv_per = (GradualTextView) view.findViewById(R.id.tv_per);
        tv_rank = (TextView) view.findViewById(R.id.tv_rank);

    }
}
