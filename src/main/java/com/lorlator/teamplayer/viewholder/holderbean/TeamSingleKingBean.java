/*
 * Builds the team's single-game highs for points, rebounds and assists, each from an item's first
 * listed player. Each entry carries the player image, the match id and a matchup line. At most
 * three items are read, and the result is a fixed three-slot list ordered points, rebounds,
 * assists.
 */
package com.lorlator.teamplayer.viewholder.holderbean;

import android.text.TextUtils;

import com.base.aholder.AHolderBean;
import com.lorlator.teamplayer.team.parser.TeamDataSingleKingParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeamSingleKingBean extends AHolderBean {
    public String imageUrl; //图片地址
    public String personName; //球员名字
    public String id; //比赛id
    public String vsName;
    public String score;
    public String typeName; //类型（篮板，助攻，得分）
    public String playerId;
    public List<TeamSingleKingBean> TeamSingleKingList;

    public String getPlayerId() {
        return playerId;
    }

    public List<TeamSingleKingBean> parseList(List<TeamDataSingleKingParser.ItemsBean> teamSingleKingList) {
        List<TeamSingleKingBean> list = new ArrayList<>();
        if(teamSingleKingList == null || teamSingleKingList.isEmpty()) return list;
        // Items after the third are ignored.
        int n = teamSingleKingList.size() > 3 ? 3 : teamSingleKingList.size();
        // Slots for missing kinds, items without players or unknown item names stay null, so a
        // non-empty input always yields three entries, some possibly null.
        TeamSingleKingBean[] arr = new TeamSingleKingBean[3];
        for(int i=0; i<n; i++) {
            TeamDataSingleKingParser.ItemsBean itemsBean = teamSingleKingList.get(i);
            TeamDataSingleKingParser.ItemsBean.PlayersBean playersBean =
                    itemsBean.players == null || itemsBean.players.isEmpty() ? null : itemsBean.players.get(0);
            if(playersBean != null) {
                TeamSingleKingBean singleKingBean = new TeamSingleKingBean();
                //图片地址
                singleKingBean.imageUrl = "https://images.example/ty/nba/player/NBA_1_1/" + playersBean.pid + ".png" ;
                singleKingBean.personName = playersBean.first_name + "-" + playersBean.last_name;
                // With host "1" the player's team is written on the right. For team A at 100 and
                // opponent B at 90, the line reads "B90 VS 100A"; otherwise it reads "A100 VS
                // 90B". A null host takes the second form.
                if(TextUtils.equals(playersBean.host, "1")) {
                    singleKingBean.vsName = playersBean.opp_team_name + playersBean.opp_points + " VS " + playersBean.points+playersBean.team_name;
                } else {
                    singleKingBean.vsName = playersBean.team_name+ playersBean.points + " VS " + playersBean.opp_points+playersBean.opp_team_name;
                }
                singleKingBean.score = playersBean.score;
                singleKingBean.id = playersBean.mid;
                singleKingBean.playerId = playersBean.pid;
                // Points, rebounds and assists go to slots 0, 1 and 2. A later item of the same
                // kind overwrites the earlier one.
                switch (itemsBean.item) {
                    case "points":
                        singleKingBean.typeName = "得分";
                        arr[0] = singleKingBean;
                        break;
                    case "assists":
                        singleKingBean.typeName = "助攻";
                        arr[2] = singleKingBean;
                        break;
                    case "rebounds":
                        singleKingBean.typeName = "篮板";
                        arr[1] = singleKingBean;
                        break;
                }
            }
        }
        list.addAll(Arrays.asList(arr));
        return list;
    }
}
