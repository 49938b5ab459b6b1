/*
 * Maps a football team's leader records into display beans, one per record in the same order. Each
 * bean copies the name, logo, stat value and pid and gets a label for its stat category.
 */
package com.lorlator.teamplayer.viewholder.holderbean;

import com.base.aholder.AHolderBean;
import com.lorlator.teamplayer.team.football.parser.FBTeamKingParser;

import java.util.ArrayList;
import java.util.List;

public class TeamImportantPlayerBean extends AHolderBean {
    public String name;
    public String project;
    public String score;
    public String personUrl;
    public String pid;
    public List<TeamImportantPlayerBean> mList;

    public List<TeamImportantPlayerBean> transformList(List<FBTeamKingParser.KingsBean> imList) {
        List<TeamImportantPlayerBean> beanList = new ArrayList<>();
        // A null list gives an empty result.
        if(imList == null) return beanList;

        TeamImportantPlayerBean item;
        for (FBTeamKingParser.KingsBean kingsBean : imList) {
            // Each record gets a new bean. The receiver's own fields and mList are not touched.
            item = new TeamImportantPlayerBean();
            item.name = kingsBean.nameCn;
            item.personUrl = kingsBean.logo;
            item.score = kingsBean.stats;
            item.pid = kingsBean.pid;
            // Four item keys get a category label. Any other key leaves project null, but the row
            // is still added.
            switch (kingsBean.item) {
                case "saves":
                    item.project = "扑救";
                    break;
                case "goals":
                    item.project = "进球";
                    break;
                case "goal_assist":
                    item.project = "助攻";
                    break;
                case "total_clearance":
                    item.project = "解围";
                    break;
            }
            beanList.add(item);
        }
        return beanList;
    }
}
