/*
 * Builds the team's season leader cards for points, rebounds and assists from up to three stat
 * items, each using the item's first listed player. The result is a fixed three-slot list ordered
 * points, rebounds, assists, whatever order the items arrive in.
 */
package com.lorlator.teamplayer.viewholder.holderbean;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.team.parser.TeamDataKingParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeamAverageKingBean extends BaseParser {
    public String type;
    public String name;
    public String score;
    public String playerId;
    public String imageUrl;
    public List<TeamAverageKingBean> teamChangGuiList;
    public List<TeamAverageKingBean> teamJiHouList;
    public String getPlayerId() {
        return playerId;
    }

    public List<TeamAverageKingBean> parseList(List<TeamDataKingParser.ItemsBean> teamChangGuiList) {
        List<TeamAverageKingBean> list = new ArrayList<>();
        if(teamChangGuiList == null || teamChangGuiList.isEmpty()) return list;
        // Only the first three items are read. Later ones are ignored even if they hold a kind
        // that is still missing.
        int n = teamChangGuiList.size() > 3 ? 3 : teamChangGuiList.size();
        // Slots start null. A slot whose kind is absent, has no players, or comes only from an
        // unknown item name stays null, so a non-empty input yields three entries that may be
        // null.
        TeamAverageKingBean[] arr = new TeamAverageKingBean[3];
        for(int i=0; i<n; i++) {
            TeamDataKingParser.ItemsBean itemsBean = teamChangGuiList.get(i);
            TeamDataKingParser.ItemsBean.PlayersBean playersBean =
                    itemsBean.players == null || itemsBean.players.isEmpty() ? null : itemsBean.players.get(0);
            if(playersBean != null) {
                TeamAverageKingBean teamAverageKingBean = new TeamAverageKingBean();//得分王，助攻王，篮板王
                teamAverageKingBean.playerId = playersBean.pid;
                // The image address is built from the player's pid.
                teamAverageKingBean.imageUrl = "https://images.example/ty/nba/player/NBA_1_1/" + playersBean.pid + ".png";
                String score = playersBean.score;
                if (!TextUtils.isEmpty(score)) {
                    // Scores always show a decimal part: "25" becomes "25.0" and "25.3" is kept.
                    // An empty score becomes "0.0".
                    if(!score.contains(".")) score += ".0";
                    teamAverageKingBean.score = score;
                } else {
                    teamAverageKingBean.score = "0.0";
                }
                teamAverageKingBean.name = playersBean.first_name + "-" + playersBean.last_name;
                // Points go to slot 0, rebounds to slot 1 and assists to slot 2. A later item of
                // the same kind overwrites the earlier slot.
                switch (itemsBean.item) {
                    case "points":
                        teamAverageKingBean.type = "得分";
                        arr[0] = teamAverageKingBean;
                        break;
                    case "assists":
                        teamAverageKingBean.type = "助攻";
                        arr[2] = teamAverageKingBean;
                        break;
                    case "rebounds":
                        teamAverageKingBean.type = "篮板";
                        arr[1] = teamAverageKingBean;
                        break;
                }
            }
        }
        list.addAll(Arrays.asList(arr));
        return list;
    }

}
