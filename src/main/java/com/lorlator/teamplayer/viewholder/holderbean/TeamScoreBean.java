/*
 * Converts a football league table's nearby-rank rows into display beans, one per row in input
 * order.
 */
package com.lorlator.teamplayer.viewholder.holderbean;

import com.base.aholder.AHolderBean;
import com.lorlator.teamplayer.team.football.parser.FBTeamRecordParser;

import java.util.ArrayList;
import java.util.List;

public class TeamScoreBean extends AHolderBean {
    public String imageUrl; //图片链接
    public String teamCountry; //球队名称
    public String count; //比赛数
    public String order; //排名
    public String tid;
    public String win; //进失球数
    public String winFlatLose; //胜平负数
    public String score; //积分
    public List<TeamScoreBean> mList;

    public List<TeamScoreBean> transformList(List<FBTeamRecordParser.RankNearBean> rankBenchList) {
        List<TeamScoreBean> teamScoreList = new ArrayList<>();
        // A null list gives an empty result.
        if(rankBenchList == null ) return teamScoreList;

        TeamScoreBean teamScoreBean;
        for (FBTeamRecordParser.RankNearBean list : rankBenchList) {
            teamScoreBean = new TeamScoreBean();
            teamScoreBean.order = list.order;
            teamScoreBean.imageUrl = list.teamLogo;
            teamScoreBean.teamCountry = list.teamName;
            teamScoreBean.count = list.played;
            // win holds the goal figure from truegoal, not a win count.
            teamScoreBean.win = list.truegoal;
            teamScoreBean.score = list.score;
            teamScoreBean.tid = list.tid;
            // Wins, draws and losses are joined with slashes, so 12, 5 and 3 give "12/5/3". By
            // Java string concatenation, a null part shows as "null".
            teamScoreBean.winFlatLose = list.win+"/"+list.draw+"/"+list.lose ;
            teamScoreList.add(teamScoreBean);
        }
        return teamScoreList;
    }
}
