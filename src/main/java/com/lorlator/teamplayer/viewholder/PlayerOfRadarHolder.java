/*
 * Binds a TeamPlayerRadarBean to the player radar card, registered under the holder tag shown. It
 * sets the title and feeds the parallel name and rank lists to the radar view. It then shows the
 * efficiency row and fills in its score and rank.
 */
package com.lorlator.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamPlayerRadarBean;

import com.lorrorio.annotation.AHolder;

/**
 * The player's radar card: per-game data on the radar and the efficiency value with its league
 * rank ("未入榜" when there is none).
 */
@AHolder(tag = "nba_player/0")
public class PlayerOfRadarHolder extends BaseRadarHolder {
    @Override
    public void show(Context context, View convertView, TeamPlayerRadarBean bean, int position, Bundle savedInstanceState) throws Exception {
        tv_title.setText("数据(场均值)");
        view_radar_chart.setText(bean.nameList, bean.rankList);
        layout_efficiency.setVisibility(View.VISIBLE);
        tv_per.setText(bean.efficiencyScore);
        // Only an empty or null rank counts as unranked here; a rank of "0" prints as "联盟第0".
        if (TextUtils.isEmpty(bean.efficiencyRank)) {
            tv_rank.setText("未入榜");
        } else {
            tv_rank.setText("联盟第" + bean.efficiencyRank);
        }
    }
}
