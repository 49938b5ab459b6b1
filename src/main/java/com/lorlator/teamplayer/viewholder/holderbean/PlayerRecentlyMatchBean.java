/*
 * Maps three sources of recent-match data onto one row type, so a single list can show NBA, Asian
 * Cup or football matches. Each builder walks its input list and creates a new bean per item. It
 * fills in the date text, result status, match label, pairing, score and a stat line, then returns
 * the new list. None of the builders touch the instance they are called on. id and status come
 * from BaseRecentlyBean.
 */
package com.lorlator.teamplayer.viewholder.holderbean;

import android.text.TextUtils;

import com.lorlator.teamplayer.player.bean.TeamPlayerMatchParser;
import com.lorlator.teamplayer.player.football.asiancup.request.parser.PlayerAcRecentlyParser;
import com.lorlator.teamplayer.player.parser.FBPlayerLatestParser;

import java.util.ArrayList;
import java.util.List;

/**
 * One recent-match row of a player page. The three builders read the NBA match list, the Asian Cup
 * list and the football list.
 */
public class PlayerRecentlyMatchBean extends BaseRecentlyBean {
    //赛事名称
    public String matchType;
    //对阵信息
    public String vsName;
    //比分信息
    public String vsScore;
    //比赛时间
    public String data;
    /**
     * Only the football builder also fills the two position-specific lines below; the others leave
     * them null.
     */
    public String dataDetail;
    public String dataDetailPosteriorPosition;
    public String dataDetailGoalkeeperPosition;

    public List<PlayerRecentlyMatchBean> mPlayerRecentlyList;

    /**
     * NBA rows: "2017-10-16" and "19:30" give "10/16 19:30"; the host team is named first, and the
     * detail reads points/rebounds/assists.
     */
    public List<PlayerRecentlyMatchBean> parseList(List<TeamPlayerMatchParser.MatchsBean> list) {
        List<PlayerRecentlyMatchBean> result = new ArrayList<>();
        // Null and empty inputs both return an empty list, never null.
        if (list == null || list.isEmpty()) {
            return result;
        }
        for (TeamPlayerMatchParser.MatchsBean item : list) {
            PlayerRecentlyMatchBean bean = new PlayerRecentlyMatchBean();
            // Compares the player's team score with the opponent's, using
            // BaseRecentlyBean.setStatus.
            bean.status = setStatus(item.score, item.opp_score);
            if (item.date != null) {
                // date must hold three dash-separated parts, and the year part s[0] is dropped. A
                // null date falls back to the time alone.
                String[] s = item.date.split("-");
                // A null time still concatenates, giving text such as "10/16 null".
                bean.data = s[1] + "/" + s[2] + " " + item.time;
            } else {
                bean.data = item.time;
            }
            bean.matchType = "NBA" + item.type;
            // When host is "1", the opponent's name and score come first. Any other value, null
            // included, puts the player's team first.
            if (TextUtils.equals(item.host, "1")) {
                bean.vsName = item.opp_team_name + "VS" + item.team_name;
                bean.vsScore = item.opp_score + "-" + item.score;
            } else {
                bean.vsName = item.team_name + "VS" + item.opp_team_name;
                bean.vsScore = item.score + "-" + item.opp_score;
            }
            // For example, 30 points, 8 rebounds and 5 assists give "30/8/5".
            bean.dataDetail = item.points + "/" + item.rebounds + "/" + item.assists;
            bean.id = item.mid;
            result.add(bean);
        }
        return result;
    }

    /**
     * Asian Cup rows: the status comes from the result word (胜 win, 负 lose, anything else draw);
     * the detail reads minutes'/points/assists.
     */
    public List<PlayerRecentlyMatchBean> transformAcList(List<PlayerAcRecentlyParser.AcMatchItem> list) {
        List<PlayerRecentlyMatchBean> result = new ArrayList<>();
        // Only null is checked; an empty list simply yields an empty result.
        if (list == null) {
            return result;
        }
        for (PlayerAcRecentlyParser.AcMatchItem item : list) {
            PlayerRecentlyMatchBean bean = new PlayerRecentlyMatchBean();
            if (!TextUtils.isEmpty(item.date)) {
                String[] s = item.date.split("-");
                // No time is appended here: "2019-01-05" gives "01-05".
                bean.data = s[1] + "-" + s[2];
            } else {
                bean.data = item.date;
            }
            // An empty result word leaves status unset.
            if (!TextUtils.isEmpty(item.winlossdraw)) {
                if (item.winlossdraw.equals("胜")) {
                    bean.status = WinLoseStatus.WIN;
                } else if (item.winlossdraw.equals("负")) {
                    bean.status = WinLoseStatus.LOSE;
                } else {
                    bean.status = WinLoseStatus.DRAW;
                }
            }
            bean.matchType = item.type;
            bean.vsName = item.home + "VS" + item.away;
            bean.vsScore = item.homescore + "-" + item.awayscore;
            // For example, 90 minutes, 1 point and 0 assists give "90'/1/0".
            bean.dataDetail = item.minutes + "'" + "/" + item.points + "/" + item.assists;
            bean.id = item.livecastid;
            result.add(bean);
        }
        return result;
    }

    /**
     * Football rows: home team first; the status is judged from the player's own side. The three
     * details serve outfield players, defenders and goalkeepers.
     */
    public List<PlayerRecentlyMatchBean> transformList(List<FBPlayerLatestParser.MatchsBean> list) {
        List<PlayerRecentlyMatchBean> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (FBPlayerLatestParser.MatchsBean item : list) {
            PlayerRecentlyMatchBean bean = new PlayerRecentlyMatchBean();
            if (!TextUtils.isEmpty(item.date)) {
                String[] s = item.date.split("-");
                bean.data = s[1] + "-" + s[2] + " " + item.time;
            } else {
                bean.data = item.time;
            }
            // Scores are passed player side first: the home score when host is "1", otherwise the
            // away score. vsName and vsScore always list the home team first.
            if (TextUtils.equals(item.host, "1")) {
                bean.status = setStatus(item.homeScore, item.awayScore);
            } else {
                bean.status = setStatus(item.awayScore, item.homeScore);
            }
            // league and roundCn are joined with no separator.
            bean.matchType = item.league + item.roundCn;
            bean.vsName = item.homeName + "VS" + item.awayName;
            bean.vsScore = item.homeScore + "-" + item.awayScore;
            String minsPlayed = item.minsPlayed + "'";
            bean.dataDetail = minsPlayed + "/" + item.goals + "/" + item.goalAssist;
            // For a defender with 90 minutes, 0 goals and 7 clearances this reads "90'/0/7".
            bean.dataDetailPosteriorPosition = minsPlayed + "/" + item.goals + "/" + item.totalClearance;
            // The goalkeeper line has no goals: minutes, clearances, then saves, for example
            // "90'/2/5".
            bean.dataDetailGoalkeeperPosition = minsPlayed + "/" + item.totalClearance + "/" + item.saves;
            bean.id = item.mid;
            result.add(bean);
        }
        return result;
    }
}
