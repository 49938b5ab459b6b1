/*
 * Maps football standings rows near the team into display beans, one per row in input order. A
 * null input gives an empty list.
 */
package cn.com.galvevio.sports.teamplayer.viewholder.holderbean;

import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamRecordParser;

import com.base.aholder.AHolderBean;

import java.util.ArrayList;
import java.util.List;

public class TeamScoreBean extends AHolderBean {
    public String teamCountry;
    public String imageUrl;
    public String order;
    public String winFlatLose;
    public String count;
    public String win;
    public String score;
    public String tid;
    /**
     * transformList does not fill mList; it returns the converted list instead.
     */
    public List<TeamScoreBean> mList;


    public List<TeamScoreBean> transformList(List<FBTeamRecordParser.RankNearBean> listBeans) {
        List<TeamScoreBean> List = new ArrayList<>();
        if (listBeans == null) {
            return List;
        }
        for (FBTeamRecordParser.RankNearBean b : listBeans) {
            TeamScoreBean bean = new TeamScoreBean();
            bean.order = b.order;
            bean.imageUrl = b.teamLogo;
            bean.teamCountry = b.teamName;
            bean.count = b.played;
            // The win field receives truegoal, not the win count.
            bean.win = b.truegoal;
            bean.score = b.score;
            bean.tid=b.tid;
            // Joined as wins/draws/losses, so 10, 5 and 3 give "10/5/3".
            bean.winFlatLose = b.win + "/" + b.draw + "/" + b.lose;
            List.add(bean);

        }
        return List;
    }

}
