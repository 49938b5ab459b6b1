/*
 * Parses one CBA recent-games payload into display rows. parserJson reads the streak from TeamRank
 * first. It then maps each GameStatus object through Gson into a LastBean and builds one
 * PlayerRecentlyMatchBean per game. Each row gets date, match type, teams, score,
 * points/rebounds/assists and a result status, and empty text becomes "-".
 */
package com.lorlator.teamplayer.player.parser;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.parser.bean.LastBean;
import com.lorlator.teamplayer.viewholder.holderbean.PlayerRecentlyMatchBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the CBA recent-games card: streak text from TeamRank and one row per GameStatus entry, in
 * array order.
 */
public class LastParser extends BaseParser {

    public List<PlayerRecentlyMatchBean> mList;
    public String loseWin;//连胜or连负
    public boolean alwaysWin;//是否连胜
    public String loseWinNum;//胜负场数
    public LastParser() {
        mList = new ArrayList<>();
    }

    public void parserJson(JSONObject obj) {
        // TeamRank must be present. optJSONObject returns null when it is missing, and the next
        // line would then throw NullPointerException.
        JSONObject teamRank = obj.optJSONObject("TeamRank");
        // StreakType "1" means a winning streak. Any other value, including a missing one, counts
        // as losing.
        loseWin = teamRank.optString("StreakType").equals("1")?"连胜":"连负";
        alwaysWin = teamRank.optString("StreakType").equals("1")?true:false;
        String winLoseNum=teamRank.optString("StreakNumber");
        // A missing StreakNumber shows as "0".
        loseWinNum=TextUtils.isEmpty(winLoseNum)?"0":winLoseNum;
        JSONArray gameStatus = obj.optJSONArray("GameStatus");
        // The streak fields are set even when there are no games.
        if(gameStatus==null||gameStatus.length()==0)
            return;
        for (int i = 0; i < gameStatus.length(); i++) {
            // Each element must be an object: optJSONObject returns null otherwise, and toString
            // on it would throw.
            JSONObject jsonObject = gameStatus.optJSONObject(i);
            // A new Gson is created for each row. Fields absent from the JSON stay null in the
            // LastBean and are caught by setDefault below.
            LastBean lastBean = new Gson().fromJson(jsonObject.toString(), LastBean.class);
            PlayerRecentlyMatchBean playerRecentlyMatchBean = new PlayerRecentlyMatchBean();
            //1.比赛日期
            String data = setDefault(lastBean.dates);
            if (data != null && !"-".equals(data)) {
                // dates is expected as yyyy-MM-dd and becomes MM/dd followed by the time. Without
                // a date only the time is shown.
                String[] split = data.split("-");
                // The split yields year, month and day, and indices 1 and 2 supply the month and
                // day. A value with fewer than two dashes throws ArrayIndexOutOfBoundsException.
                playerRecentlyMatchBean.data = split[1] + "/" + split[2] + " " + lastBean.time;
            } else {
                playerRecentlyMatchBean.data = lastBean.time;
            }
            //2.比赛类型
            playerRecentlyMatchBean.matchType = "CBA" + playerRecentlyMatchBean.getMatchType(lastBean.ScheduleTypeID);
            //3.对战双方
            String blueTeam = setDefault(lastBean.HomeTeamSSYPet);
            String whiteTeam = setDefault(lastBean.VisitingTeamSSYPet);
            // The home team is always named first, and the score below keeps the same order.
            playerRecentlyMatchBean.vsName = blueTeam + "VS" + whiteTeam;
            //4.比赛比分
            String blueScore = setDefault(lastBean.HomeTeamScore);
            String whiteScore = setDefault(lastBean.VisitingTeamScore);
            // With both scores missing this reads "---".
            playerRecentlyMatchBean.vsScore = blueScore + "-" + whiteScore;
            //5.详细数据
            LastBean.PlayerBean player = lastBean.Player;
            if (player != null) {
                // A game where only Assists is missing shows, for example, "25/8/-".
                playerRecentlyMatchBean.dataDetail = setDefault(player.Points) + "/" + setDefault(player.Rebounds) + "/" + setDefault(player.Assists);
            } else {
                playerRecentlyMatchBean.dataDetail = "-/-/-";
            }
            //6.胜负判断
            if (player != null && !TextUtils.isEmpty(player.Host)) {
                if (player.Host.equals("1")) {
                    playerRecentlyMatchBean.status = playerRecentlyMatchBean.setStatus(lastBean.HomeTeamScore, lastBean.VisitingTeamScore);
                } else {
                    playerRecentlyMatchBean.status = playerRecentlyMatchBean.setStatus(lastBean.VisitingTeamScore, lastBean.HomeTeamScore);
                }
            }
            //7、比赛号
            playerRecentlyMatchBean.id = lastBean.LivecastID;
            mList.add(playerRecentlyMatchBean);
        }

    }

    /**
     * Returns "-" for null or empty input and the input itself otherwise; LeagueParser has its own
     * copy of the same rule.
     */
    private String setDefault(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "-";
        }
        return str;
    }



}
