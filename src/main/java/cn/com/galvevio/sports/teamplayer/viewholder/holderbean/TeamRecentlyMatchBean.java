/*
 * Turns recent match records into list rows. transformList handles football team matches, and
 * parseList handles match entries labelled with an NBA prefix. Both compute the status from the
 * two scores through the inherited setStatus, shorten the date, mark home or away and join the
 * scores. Both store the team name on the receiving object rather than on each row.
 */
package cn.com.galvevio.sports.teamplayer.viewholder.holderbean;

import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerMatchParser;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamLatestParser;

import java.util.ArrayList;
import java.util.List;

public class TeamRecentlyMatchBean extends BaseRecentlyBean {
    public String matchType;
    public String data;
    public String homeAndWay;
    public String opponent;
    public String score;
    public String teamName;
    public String cbaJson;
   public List<TeamRecentlyMatchBean> mTeamRecentlyList;

    public List<TeamRecentlyMatchBean> transformList(List<FBTeamLatestParser.MatchsBean> listBeans) {
        List<TeamRecentlyMatchBean> List = new ArrayList<>();
        if (listBeans == null) {
            return List;
        }
        for (FBTeamLatestParser.MatchsBean b : listBeans) {
            TeamRecentlyMatchBean bean = new TeamRecentlyMatchBean();
            bean.status = setStatus(b.score, b.oppScore);
            // The date needs at least three dash-separated parts or indexing throws. "2020-03-15"
            // with time "19:30" becomes "03-15 19:30".
            if (b.date != null) {
                String[] split = b.date.split("-");
                bean.data = split[1]+"-"+split[2]+" "+b.time;
            } else {
                bean.data = b.time;
            }
            // league name followed by round
            bean.matchType =b.league+ b.roundCn ;
            // Away is the default. Only a host value of "1" marks a home match, and a null host
            // keeps the default.
            bean.homeAndWay = "客场";
            if(b.host!=null) {
                if (b.host.equals("1")) {
                    bean.homeAndWay = "主场";
                } else {
                    bean.homeAndWay = "客场";
                }
            }
            bean.score = b.score + " : " + b.oppScore;
            bean.opponent = b.oppTeam;
            // This is set on the receiving instance, so after the loop it holds the team of the
            // last match.
            teamName = b.team;
            bean.id = b.mid;
            bean.tid = b.tid;
            List.add(bean);

        }

        return List;
    }
    public List<TeamRecentlyMatchBean> parseList(List<TeamPlayerMatchParser.MatchEntry> list) {
        List<TeamRecentlyMatchBean> List = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return List;
        }
        for (TeamPlayerMatchParser.MatchEntry b : list) {
            TeamRecentlyMatchBean bean = new TeamRecentlyMatchBean();
            bean.status = setStatus(b.score, b.opponentScore);
            if (b.date != null) {
                String[] split = b.date.split("-");
                // Same date rule as above but joined with a slash, so "2020-03-15" becomes "03/15
                // 19:30".
                bean.data = split[1]+"/"+split[2]+" "+b.time;
            } else {
                bean.data = b.time;
            }
            // The type is appended straight after the prefix, with no separator.
            bean.matchType ="NBA"+ b.type;
            bean.homeAndWay = "客场";
            if(b.host!=null) {
                if (b.host.equals("1")) {
                    bean.homeAndWay = "主场";
                } else {
                    bean.homeAndWay = "客场";
                }
            }
            bean.score = b.score + " : " + b.opponentScore;
            bean.opponent = b.opponentTeamName;
            bean.id = b.matchId;
            teamName = b.teamName;
            List.add(bean);
        }
        return List;
    }
}
