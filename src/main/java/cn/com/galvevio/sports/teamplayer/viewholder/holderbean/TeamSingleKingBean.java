/*
 * Builds three single-game leader cards (points, rebounds, assists) from parsed leader items.
 * parseList looks at no more than the first three items and takes the first player of each. It
 * places each bean in a fixed slot by category and also records the match line and match id of
 * that game.
 */
package cn.com.galvevio.sports.teamplayer.viewholder.holderbean;

import android.text.TextUtils;

import cn.com.galvevio.sports.teamplayer.team.parser.TeamDataSingleKingParser;

import com.base.aholder.AHolderBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeamSingleKingBean extends AHolderBean {

    public String imageUrl;
    public String score;
    public String id;
    public String typeName;//类型：助攻，得分，篮板
    public String personName;//人名
    public String vsName;//对阵名
    public String playerId;
    public List<TeamSingleKingBean> TeamSingleKingList;

    public String getPlayerId() {
        return playerId;
    }


    public List<TeamSingleKingBean> parseList(List<TeamDataSingleKingParser.Item> singleKing) {
        List<TeamSingleKingBean> list = new ArrayList<>();
        if (singleKing==null || singleKing.isEmpty()){
            return list;
        }
        // Slots are 0 points, 1 rebounds and 2 assists. Items without players or with unmatched
        // categories leave a null slot, and a repeated category replaces the earlier bean.
        int size = singleKing.size() > 3 ? 3 : singleKing.size();
        TeamSingleKingBean[] beans = new TeamSingleKingBean[3];
        for (int i = 0; i < size; i++) {
            TeamDataSingleKingParser.Item c = singleKing.get(i);
            TeamDataSingleKingParser.Item.Player kp = c.players == null || c.players.isEmpty() ? null : c.players.get(0);
            if (kp == null) {
                continue;
            }
            TeamSingleKingBean bean = new TeamSingleKingBean();
            bean.imageUrl = "https://img.example/ty/nba/player/NBA_1_1/" + kp.playerId + ".png";
            bean.personName = kp.firstName + "-" + kp.lastName;
            // A host value of "1" puts the opponent first. Team A with 100 points against B with
            // 98 gives "B98 VS 100A", and otherwise "A100 VS 98B".
            if (TextUtils.equals(kp.host,"1")){
                bean.vsName = kp.oppTeamName + kp.oppPoints + " VS " + kp.points + kp.teamName;
            }else{
                bean.vsName = kp.teamName + kp.points + " VS " + kp.oppPoints + kp.oppTeamName;
            }
            // Unlike the average leaders, the score is copied without adding a decimal place or a
            // default.
            bean.score = kp.score;
            bean.id = kp.matchId;
            bean.playerId = kp.playerId;
            switch (c.itemName){
                case "assists":
                    bean.typeName = "助攻";
                    beans[2] = bean;
                    break;
                case "points":
                    bean.typeName =  "得分";
                    beans[0] = bean;
                    break;
                case "rebounds":
                    bean.typeName = "篮板";
                    beans[1] = bean;
                    break;
            }
        }
        // Non-empty input always yields three entries, some possibly null, copied into an
        // ArrayList that can be changed.
        List<TeamSingleKingBean> team_ = Arrays.asList(beans);
        list.addAll(team_);
        return list;
    }
}
