/*
 * Fills a player radar-chart card from a TeamPlayerRadarBean: it passes the bean's name and rank
 * lists to the chart, then shows the efficiency block with its score and either a league rank or
 * an unranked label.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamPlayerRadarBean;

import com.lorrorio.annotation.AHolder;

@AHolder(tag = "nba_player/0")
public class PlayerOfRadarHolder extends BaseRadarHolder {
    @Override
    public void show(Context context, View convertView, TeamPlayerRadarBean parser, int position, Bundle savedInstanceState) throws Exception {
        tv_title.setText("数据(场均值)");
        view_radar_chart.setData(parser.nameList, parser.rankList);
        layout_efficiency.setVisibility(View.VISIBLE);
        tv_per.setText(parser.efficiencyScore);
        // TextUtils.isEmpty is true for both null and "", so a missing rank shows "未入榜".
        if (TextUtils.isEmpty(parser.efficiencyRank)) {
            tv_rank.setText("未入榜");
        } else {
            // The raw rank string is appended, so "5" becomes "联盟第5".
            tv_rank.setText("联盟第" + parser.efficiencyRank);
        }
    }
}
