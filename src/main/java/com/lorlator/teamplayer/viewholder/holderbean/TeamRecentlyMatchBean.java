/*
 * Builds recent-match rows from two record types: transformList reads football match records and
 * parseList reads the team-player match records. Both compare the team's score to the opponent's
 * through setStatus, shorten the date, pick a home or away label and build a "score : score" line,
 * adding one new row per record in input order. Both also write teamName on the receiving bean
 * rather than on the rows.
 */
package com.lorlator.teamplayer.viewholder.holderbean;

import com.lorlator.teamplayer.player.bean.TeamPlayerMatchParser;
import com.lorlator.teamplayer.team.football.parser.FBTeamLatestParser;

import java.util.ArrayList;
import java.util.List;

public class TeamRecentlyMatchBean extends BaseRecentlyBean{
    public String score; //比分
    public String matchType; //比赛类型
    public String data; //比赛时间
    public String homeAndWay; //主客场
    public String opponent; //对手
    public String cbaJson; //CBA数据
    public String teamName; //球队名称
    public List<TeamRecentlyMatchBean> mTeamRecentlyList;

    public List<TeamRecentlyMatchBean> transformList(List<FBTeamLatestParser.MatchsBean> mTeamRecentList) {
        List<TeamRecentlyMatchBean> list = new ArrayList<>();
        if(mTeamRecentList == null) return list;
        TeamRecentlyMatchBean item;
        for (FBTeamLatestParser.MatchsBean matchs : mTeamRecentList) {
            item = new TeamRecentlyMatchBean();
            item.status = setStatus(matchs.score, matchs.oppScore);
            if(matchs.date!=null){
                String[] a=matchs.date.split("-");
                // The date must contain at least two hyphens. For example "2020-03-15" with time
                // "19:30" gives "03-15 19:30". Without a date, only the time is used.
                item.data=a[1]+"-"+a[2]+" "+matchs.time;
            }else{
                item.data=matchs.time;
            }

            item.matchType = matchs.league+matchs.roundCn;
            item.homeAndWay = "客场";
            // Only host "1" means home. A null host or any other value gives the away label.
            if(matchs.host!=null){
                if (matchs.host.equals("1")){
                    item.homeAndWay="主场";
                }else {
                    item.homeAndWay="客场";
                }
            }
            item.score = matchs.score+" : "+matchs.oppScore;
            item.opponent = matchs.oppTeam;
            // Written on the receiver on every pass, so after the loop it holds the last record's
            // team.
            this.teamName = matchs.team;
            item.id = matchs.mid;
            item.tid=matchs.tid;
            list.add(item);
        }
        return list;
    }

    public List<TeamRecentlyMatchBean> parseList(List<TeamPlayerMatchParser.MatchsBean> latestBeanList) {
        List<TeamRecentlyMatchBean> list = new ArrayList<>();
        if(latestBeanList == null || latestBeanList.isEmpty()) return list;
        TeamRecentlyMatchBean item;
        for (TeamPlayerMatchParser.MatchsBean matchs : latestBeanList) {
            item = new TeamRecentlyMatchBean();
            item.status = setStatus(matchs.score, matchs.opp_score);
            if(matchs.date!=null){
                String[] a=matchs.date.split("-");
                // Same date split as transformList but joined with a slash, giving "03/15 19:30".
                // Unlike transformList, these rows do not get a tid.
                item.data=a[1]+"/"+a[2]+" "+matchs.time;
            }else{
                item.data=matchs.time;
            }

            item.matchType = "NBA"+matchs.type;
            item.homeAndWay = "客场";
            if(matchs.host!=null){
                if (matchs.host.equals("1")){
                    item.homeAndWay="主场";
                }else {
                    item.homeAndWay="客场";
                }
            }
            item.score = matchs.score +" : "+matchs.opp_score;
            item.opponent = matchs.opp_team_name;
            item.id = matchs.mid;
            teamName=matchs.team_name;
            list.add(item);
        }
        return list;
    }

}
