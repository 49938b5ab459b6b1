/*
 * Builds three leader cards (points, rebounds, assists) from parsed per-category leader items.
 * parseList looks at no more than the first three items and takes the first player of each. It
 * places each resulting bean in a fixed slot by category, so the output order does not depend on
 * the input order.
 */
package cn.com.galvevio.sports.teamplayer.viewholder.holderbean;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamDataKingParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeamAverageKingBean extends BaseParser {

    public String imageUrl;
    public String score;
    public String type;
    public String name;
    public String playerId;
    public List<TeamAverageKingBean> teamJiHouList;
    public List<TeamAverageKingBean> teamChangGuiList;

    public String getPlayerId() {
        return playerId;
    }

    public List<TeamAverageKingBean> parseList(List<TeamDataKingParser.Item> jihou) {
        List<TeamAverageKingBean> list = new ArrayList<>();
        if (jihou==null || jihou.isEmpty()){
            return list;
        }
        int size = jihou.size() > 3 ? 3 : jihou.size();
        // Slots are 0 points, 1 rebounds and 2 assists. An item without players or with an
        // unmatched category leaves its slot null, and a repeated category overwrites the earlier
        // bean.
        TeamAverageKingBean[] beans = new TeamAverageKingBean[3];
        for (int i = 0; i < size; i++) {
            TeamDataKingParser.Item c = jihou.get(i);
            TeamDataKingParser.Item.Player kp = c.players == null || c.players.isEmpty() ? null : c.players.get(0);
            if (kp == null) {
                continue;
            }
            TeamAverageKingBean bean = new TeamAverageKingBean();
            bean.playerId = kp.playerId;
            bean.imageUrl = "https://img.example/ty/nba/player/NBA_1_1/" + kp.playerId + ".png";
            String score = kp.score;
            if (!TextUtils.isEmpty(score)) {
                // A whole number gains one decimal place, so "25" becomes "25.0". "25.3" is kept
                // as is, and an empty score becomes "0.0".
                if (!score.contains(".")) {
                    score = score + ".0";
                }
                bean.score = score;
            } else {
                bean.score = "0.0";
            }
            bean.name = kp.firstName + "-" + kp.lastName;
            switch (c.itemName) {
                case "assists":
                    bean.type = "助攻";
                    beans[2] = bean;
                    break;
                case "points":
                    bean.type = "得分";
                    beans[0] = bean;
                    break;
                case "rebounds":
                    bean.type = "篮板";
                    beans[1] = bean;
                    break;
            }
        }
        // Non-empty input always gives three entries, some possibly null. addAll copies them into
        // an ArrayList that can be changed.
        List<TeamAverageKingBean> team_ = Arrays.asList(beans);
        list.addAll(team_);
        return list;
    }
}
