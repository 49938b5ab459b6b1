/*
 * Reads a team's recent-games object in two ways. parserJson fills the streak fields and one
 * TeamRecentlyMatchBean per game, and keeps the raw object text in json. parseTotalMatchJson later
 * takes such text plus a team name and builds one MatchEntry per game with the team's box score.
 * In both methods Host decides whether the team's score is the home or the visiting score, and
 * empty values show as "-".
 */
package cn.com.galvevio.sports.teamplayer.team.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerMatchParser;
import cn.com.galvevio.sports.teamplayer.team.parser.bean.TeamLastBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.BaseRecentlyBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamRecentlyMatchBean;

import com.base.util.NumberUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamLastParser extends BaseParser {
    /**
     * parserJson appends to this list and never clears it.
     */
    public List<TeamRecentlyMatchBean> mList = new ArrayList<>();
    public String loseWin;//连负连胜
    public String loseWinNum;//数量
    public boolean alwaysWin;//是否连胜
    public String json;//球队最近战绩
    /**
     * Filled and returned by parseTotalMatchJson; repeated calls append to the same list.
     */
    private List<TeamPlayerMatchParser.MatchEntry> mTeamLastBeanList = new ArrayList<>();

    public void parserJson(JSONObject object) throws JSONException {
        // Stored before anything else, so the text is kept even if a later step throws.
        json = object.toString();
        JSONObject teamRank = object.optJSONObject("TeamRank");
        // TeamRank must be present. optString gives an empty string for a missing StreakType,
        // which counts as a losing streak, as does any value other than "1".
        String streakType = teamRank.optString("StreakType");
        loseWin = streakType.equals("1") ? "连胜" : "连负";
        alwaysWin = streakType.equals("1");
        String streakNumber = teamRank.optString("StreakNumber");
        // An empty StreakNumber shows as 0.
        loseWinNum = TextUtils.isEmpty(streakNumber) ? "0" : streakNumber;
        JSONArray gameStatus = object.optJSONArray("GameStatus");
        // With no games, only the streak fields are set.
        if (gameStatus == null || gameStatus.length() == 0) {
            return;
        }
        for (int i = 0; i < gameStatus.length(); i++) {
            JSONObject jsonObject = gameStatus.getJSONObject(i);
            Gson gson = new Gson();
            TeamLastBean teamLastBean = gson.fromJson(jsonObject.toString(), TeamLastBean.class);

            TeamRecentlyMatchBean teamRecentlyMatchBean = new TeamRecentlyMatchBean();
            String dates = teamLastBean.dates;
            if (!TextUtils.isEmpty(dates)) {
                // Expects at least three dash-separated parts and keeps the second and third, so a
                // yyyy-MM-dd date becomes MM-dd followed by the time.
                String[] dateSplit = dates.split("-");
                teamRecentlyMatchBean.data = dateSplit[1] + "-" + dateSplit[2] + " " + teamLastBean.time;
            } else {
                teamRecentlyMatchBean.data = teamLastBean.time;
            }

            teamRecentlyMatchBean.matchType = "CBA" + teamRecentlyMatchBean.getMatchType(teamLastBean.ScheduleTypeID);
            teamRecentlyMatchBean.homeAndWay = "-";
            String host = teamLastBean.Host;
            // Host "1" means home: the team's own score is listed first and passed first to
            // setStatus. Any other non-null Host counts as away. A null Host leaves homeAndWay as
            // "-" and leaves score and status unset.
            if (host != null) {
                if (host.equals("1")) {
                    teamRecentlyMatchBean.homeAndWay = "主场";//主场
                    teamRecentlyMatchBean.score = setDefault(teamLastBean.HomeTeamScore) + " : " + setDefault(teamLastBean.VisitingTeamScore);
                    teamRecentlyMatchBean.status = teamRecentlyMatchBean.setStatus(teamLastBean.HomeTeamScore, teamLastBean.VisitingTeamScore);
                } else {
                    teamRecentlyMatchBean.homeAndWay = "客场";
                    teamRecentlyMatchBean.score = setDefault(teamLastBean.VisitingTeamScore) + " : " + setDefault(teamLastBean.HomeTeamScore);
                    teamRecentlyMatchBean.status = teamRecentlyMatchBean.setStatus(teamLastBean.VisitingTeamScore, teamLastBean.HomeTeamScore);
                }
            }

            teamRecentlyMatchBean.opponent = setDefault(teamLastBean.AgainstTeamSSYPet);
            teamRecentlyMatchBean.id = teamLastBean.LivecastID;
            mList.add(teamRecentlyMatchBean);

        }
    }
    /**
     * json is expected to be the text parserJson stored. Empty text, or text with no GameStatus
     * array, returns the list as it is.
     */
    public List<TeamPlayerMatchParser.MatchEntry> parseTotalMatchJson(String json,String tname) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return mTeamLastBeanList;
        }
        JSONObject teamLast = new JSONObject(json);
        JSONArray gameStatus = teamLast.optJSONArray("GameStatus");
        if (gameStatus == null) {
            return mTeamLastBeanList;
        }
        for (int i = 0; i < gameStatus.length(); i++){
            JSONObject jsonObject = gameStatus.getJSONObject(i);
            Gson gson = new Gson();
            TeamLastBean teamLastBean = gson.fromJson(jsonObject.toString(), TeamLastBean.class);
            TeamPlayerMatchParser.MatchEntry browserData = new TeamPlayerMatchParser.MatchEntry();
            TeamLastBean.TeamStatsBean teamStatsBean = teamLastBean.TeamStats;
            // Games without TeamStats are skipped, so the result can have fewer entries than
            // GameStatus.
            if (teamLastBean == null || teamStatsBean == null) {
                continue;
            }
            browserData.date = setDefault(teamLastBean.dates);
            browserData.time = setDefault(teamLastBean.time);
            BaseRecentlyBean baseRecentlyBean = new BaseRecentlyBean();
            browserData.type = baseRecentlyBean.getMatchType(teamLastBean.ScheduleTypeID);
            // host keeps the raw flag, or "-" when it is empty.
            browserData.host = setDefault(teamLastBean.Host);
            String host = teamLastBean.Host;
            // score is always the team's own score and opponentScore the other side's, chosen by
            // Host as in parserJson. A null Host leaves both unset.
            if (host != null) {
                if (host.equals("1")) {
                    browserData.score = setDefault(teamLastBean.HomeTeamScore);
                    browserData.opponentScore = setDefault(teamLastBean.VisitingTeamScore);
                } else {
                    browserData.score = setDefault(teamLastBean.VisitingTeamScore);
                    browserData.opponentScore = setDefault(teamLastBean.HomeTeamScore);
                }
            }

            browserData.opponentTeamName = setDefault(teamLastBean.AgainstTeamSSYPet);
            browserData.assists = setDefault(teamStatsBean.Assists);
            browserData.rebounds = setDefault(teamStatsBean.Rebounds);
            browserData.steals = setDefault(teamStatsBean.Steals);
            browserData.turnovers = setDefault(teamStatsBean.Turnovers);
            browserData.offensiveRebounds = setDefault(teamStatsBean.ReboundsOffensive);
            browserData.defensiveRebounds = setDefault(teamStatsBean.ReboundsDefensive);
            // Made and attempted counts are joined as made-attempted, for example 30-70.
            browserData.fieldGoalsMade = setDefault(teamStatsBean.FieldGoals) + "-" + setDefault(teamStatsBean.FieldGoalsAttempted);
            // Only values starting with "0." are converted: "0.456" becomes about 45.6 before
            // NumberUtils.formatOneDecimal. Anything else, including "1" or "1.000", shows as "-".
            if (!TextUtils.isEmpty(teamStatsBean.FieldGoalsPercentage) && teamStatsBean.FieldGoalsPercentage.startsWith("0.")) {
                browserData.fieldGoalsPct = NumberUtils.formatOneDecimal(String.valueOf(Float.parseFloat(teamStatsBean.FieldGoalsPercentage) * 100.0F));
            } else {
                browserData.fieldGoalsPct = "-";
            }
            browserData.threePointsMade = setDefault(teamStatsBean.ThreePointGoals) + "-" + setDefault(teamStatsBean.ThreePointAttempted);
            // The same conversion rule applies to the three-point percentage.
            if (!TextUtils.isEmpty(teamStatsBean.ThreePointPercentage) && teamStatsBean.ThreePointPercentage.startsWith("0.")) {
                browserData.threePointsPct = NumberUtils.formatOneDecimal(String.valueOf(Float.parseFloat(teamStatsBean.ThreePointPercentage) * 100.0F));
            } else {
                browserData.threePointsPct = "-";
            }
            browserData.freeThrowsMade = setDefault(teamStatsBean.FreeThrows) + "-" + setDefault(teamStatsBean.FreeThrowsAttempted);
            if (!TextUtils.isEmpty(teamStatsBean.FreeThrowsPercentage) && teamStatsBean.FreeThrowsPercentage.startsWith("0.")) {
                browserData.freeThrowsPct = NumberUtils.formatOneDecimal(String.valueOf(Float.parseFloat(teamStatsBean.FreeThrowsPercentage) * 100.0F));
            } else {
                browserData.freeThrowsPct = "-";
            }
            browserData.personalFouls = setDefault(teamStatsBean.PersonalFouls);
            // The caller's team name goes on every entry, or "-" if it is empty.
            browserData.teamName = setDefault(tname);
            mTeamLastBeanList.add(browserData);
        }
        return mTeamLastBeanList;
    }

    /**
     * Turns null or empty text into "-", the placeholder used throughout this class.
     */
    private String setDefault(String s){
        if (TextUtils.isEmpty(s)) {
            return "-";
        } else {
            return s;
        }
    }
}
