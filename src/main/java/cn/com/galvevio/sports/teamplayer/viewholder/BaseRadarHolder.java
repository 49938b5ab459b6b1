/*
 * Abstract base for radar chart rows. It inflates holder_team_radar and looks up the chart, title,
 * efficiency layout, gradient text and rank views, and leaves the binding of the
 * TeamPlayerRadarBean in show to subclasses.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamPlayerRadarBean;
import cn.com.galvevio.sports.teamplayer.widget.GradualTextView;
import cn.com.galvevio.sports.teamplayer.widget.RadarChartView;

import com.base.aholder.AHolderView;

public abstract class BaseRadarHolder extends AHolderView<TeamPlayerRadarBean> {

    /**
     * Public, unlike the other views, so code outside the package and its subclasses can reach the
     * chart.
     */
    public RadarChartView view_radar_chart;
    TextView tv_title;
    LinearLayout layout_efficiency;
    GradualTextView tv_per;
    TextView tv_rank;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.holder_team_radar, container, false);
        return view;
    }

    /**
     * The lookups run once per inflated view; the fields stay null until then.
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
