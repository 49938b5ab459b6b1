/*
 * Converts parsed football team leader entries into display beans, one per entry in input order,
 * and turns each stat key into a Chinese label.
 */
package cn.com.galvevio.sports.teamplayer.viewholder.holderbean;

import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamKingParser;

import com.base.aholder.AHolderBean;

import java.util.ArrayList;
import java.util.List;

public class TeamImportantPlayerBean extends AHolderBean {
    public String personUrl;
   public String score;
   public String project;
   public String name;
    public String pid;

  public List<TeamImportantPlayerBean> mList;

    /**
     * A null input yields an empty list. Every other entry is kept, even when its item key matches
     * no case.
     */
    public List<TeamImportantPlayerBean> transformList(List<FBTeamKingParser.KingsBean> listBeans) {
        List<TeamImportantPlayerBean> List = new ArrayList<>();
        if (listBeans == null) {
            return List;
        }
        for (FBTeamKingParser.KingsBean b : listBeans) {
            TeamImportantPlayerBean bean = new TeamImportantPlayerBean();
            bean.name = b.nameCn;
            bean.personUrl = b.logo;
            bean.score = b.stats;
            bean.pid=b.pid;
            // Only goals, goal_assist, total_clearance and saves get a label; any other key leaves
            // project null.
            switch (b.item) {
                case "goals":
                    bean.project = "进球";
                    break;
                case "goal_assist":
                    bean.project = "助攻";
                    break;
                case "total_clearance":
                    bean.project = "解围";
                    break;
                case "saves":
                    bean.project = "扑救";
                    break;
            }
            List.add(bean);
        }
        return List;
    }
}
