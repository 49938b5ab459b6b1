/*
 * Binds the same radar bean as the player card, registered under the team tag. It titles the data
 * as league ranks and hides the efficiency row.
 */
package com.lorlator.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamPlayerRadarBean;

import com.lorrorio.annotation.AHolder;

/**
 * The team's radar card: the radar is drawn from the team's league ranks; teams have no
 * efficiency row.
 */
@AHolder(tag = "nba_team/1")
public class TeamOfRadarHolder extends BaseRadarHolder {
    @Override
    public void show(Context context, View convertView, TeamPlayerRadarBean bean, int position, Bundle savedInstanceState) throws Exception {
        tv_title.setText("数据(联盟排名)");
        view_radar_chart.setText(bean.nameList, bean.rankList);
        // GONE, not INVISIBLE, so the hidden row takes no space in the card.
        layout_efficiency.setVisibility(View.GONE);
    }
}
