/*
 * Builds recent-match display rows from three parsed sources: basketball entries (parseList),
 * PlayerAcRecentlyParser items (transformAcList) and FBPlayerLatestParser matches (transformList).
 * Each method returns a new list of new beans and sets the inherited status and id. None of them
 * writes mPlayerRecentlyList. They differ in date format, in how status is decided and in which
 * three stats fill dataDetail.
 */
package cn.com.galvevio.sports.teamplayer.viewholder.holderbean;

import android.text.TextUtils;

import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerMatchParser;
import cn.com.galvevio.sports.teamplayer.player.football.asiancup.request.parser.PlayerAcRecentlyParser;
import cn.com.galvevio.sports.teamplayer.player.parser.FBPlayerLatestParser;

import java.util.ArrayList;
import java.util.List;

public class PlayerRecentlyMatchBean extends BaseRecentlyBean {
    //赛事名称
    public String matchType;
    //对阵信息
    public String vsName;
    //比分信息
    public String vsScore;
    //比赛时间
    public String data;
    public String dataDetail;

    public List<PlayerRecentlyMatchBean> mPlayerRecentlyList;
    public String dataDetailPosteriorPosition;
    public String dataDetailGoalkeeperPosition;

    /**
     * Status comes from setStatus(score, opponentScore), so it reflects the player's team
     * whichever side hosted.
     */
    public List<PlayerRecentlyMatchBean> parseList(List<TeamPlayerMatchParser.MatchEntry> list) {
        List<PlayerRecentlyMatchBean> result = new ArrayList<>();
        if (list == null || list.isEmpty())
            return result;
        for (int i = 0; i < list.size(); i++) {
            PlayerRecentlyMatchBean bean = new PlayerRecentlyMatchBean();
            TeamPlayerMatchParser.MatchEntry item = list.get(i);

            bean.status = setStatus(item.score,item.opponentScore);

            //2017-10-16 -> 10/16
            if (item.date != null) {
                // Expects a year-month-day date. For example, "2017-10-16" with time "19:30" gives
                // "10/16 19:30".
                String[] s = item.date.split("-");
                bean.data = s[1] + "/" +s[2] + " " + item.time;
            }else {
                bean.data = item.time;
            }

            // Uses "NBA" followed by the raw type code, not the label from getMatchType.
            bean.matchType = "NBA"+item.type;
            // When host is "1", the opponent is written first in both vsName and vsScore, so names
            // and scores stay aligned.
            if(TextUtils.equals(item.host,"1")){
                bean.vsName = item.opponentTeamName + "VS" + item.teamName;
                bean.vsScore = item.opponentScore +"-" +item.score;
            }else{
                bean.vsName = item.teamName + "VS" + item.opponentTeamName;
                bean.vsScore = item.score +"-" +item.opponentScore;
            }
            //24/17/2
            bean.dataDetail = item.points + "/" + item.rebounds + "/" + item.assists;
            bean.id = item.matchId;
            result.add(bean);
        }

        return result;
    }

    public List<PlayerRecentlyMatchBean> transformAcList(List<PlayerAcRecentlyParser.MatchItem2> matchItem2List) {
        List<PlayerRecentlyMatchBean> playerRecentlyMatchBeanList = new ArrayList<>();

        // Only null returns early; an empty list simply gives an empty result.
        if (matchItem2List == null) return playerRecentlyMatchBeanList;

        for (PlayerAcRecentlyParser.MatchItem2 item : matchItem2List) {
            PlayerRecentlyMatchBean bean = new PlayerRecentlyMatchBean();
            if (!TextUtils.isEmpty(item.date)) {
                //2017-05-08 -> 05-08
                String[] s = item.date.split("-");
                bean.data = s[1] + "-" + s[2];
            } else {
                // Keeps the null or empty date as it is, without a time.
                bean.data = item.date;
            }

            // Status is read from the result text: the win character gives WIN, the loss character
            // gives LOSE and any other non-empty text gives DRAW. An empty result leaves status
            // null.
            if (!TextUtils.isEmpty(item.winLossDraw)) {
                if (item.winLossDraw.equals("胜")) {
                    bean.status = WinLoseStatus.WIN;
                } else if (item.winLossDraw.equals("负")) {
                    bean.status = WinLoseStatus.LOSE;
                } else {
                    bean.status = WinLoseStatus.DRAW;
                }
            }
            bean.matchType = item.type;
            bean.vsName = item.home + "VS" + item.away;
            bean.vsScore = item.homeScore + "-" + item.awayScore;
            //95'/2/5
            String minutes = item.minutes + "'";
            bean.dataDetail = minutes + "/" + item.points + "/" + item.assists;
            bean.id = item.liveCastId;
            playerRecentlyMatchBeanList.add(bean);
        }
        return playerRecentlyMatchBeanList;
    }

    public List<PlayerRecentlyMatchBean> transformList(List<FBPlayerLatestParser.MatchBean> matchBeanList) {
        List<PlayerRecentlyMatchBean> playerRecentlyMatchBeanList = new ArrayList<>();

        if (matchBeanList == null) return playerRecentlyMatchBeanList;

        for (FBPlayerLatestParser.MatchBean item : matchBeanList) {
            PlayerRecentlyMatchBean bean = new PlayerRecentlyMatchBean();
            if (!TextUtils.isEmpty(item.date)) {
                //2017-05-08 -> 05-08
                String[] s = item.date.split("-");
                // "2017-05-08" with time "20:00" gives "05-08 20:00". Here the month and day are
                // joined with a dash.
                bean.data = s[1] + "-" + s[2] + " " + item.time;
            } else {
                bean.data = item.time;
            }

            // Scores are ordered so that the player's team comes first. With host "0", homeScore
            // "2" and awayScore "1" give LOSE.
            if(TextUtils.equals(item.host,"1")){
                bean.status = setStatus(item.homeScore, item.awayScore);
            }else{
                bean.status = setStatus(item.awayScore, item.homeScore);
            }


            // League and round are joined with no separator.
            bean.matchType = item.league + item.round;
            bean.vsName = item.homeName + "VS" + item.awayName;
            bean.vsScore = item.homeScore + "-" + item.awayScore;
            //90'/1/0
            String minsPlayed = item.minsPlayed + "'";
            // All three detail strings start with the minutes. For example, minsPlayed 90, goals 1
            // and goalAssists 0 give "90'/1/0". The other two strings use clearances, and for the
            // goalkeeper, saves.
            bean.dataDetail = minsPlayed + "/" + item.goals + "/" + item.goalAssists;
            bean.dataDetailPosteriorPosition = minsPlayed + "/" + item.goals + "/" + item.totalClearance;
            bean.dataDetailGoalkeeperPosition = minsPlayed + "/" + item.totalClearance + "/" + item.saves;
            bean.id = item.matchId;
            playerRecentlyMatchBeanList.add(bean);
        }
        return playerRecentlyMatchBeanList;
    }
}
