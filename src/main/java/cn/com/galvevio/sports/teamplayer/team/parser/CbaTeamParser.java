/*
 * Turns a team page response into an ordered list of section parsers plus a team info bean. parse
 * reads the "data" object, while getList(String) reads the given text as that object directly.
 * Both go through paseJson, which appends one parser for each non-empty section and tags it with a
 * fixed sort number from 0 to 5. getList() and getInfoBean() return whatever earlier parsing left.
 */
package cn.com.galvevio.sports.teamplayer.team.parser;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.parser.LeagueParser;
import cn.com.galvevio.sports.teamplayer.player.parser.RadarParser;
import cn.com.galvevio.sports.teamplayer.team.parser.bean.TeamInfoBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CbaTeamParser extends BaseParser {

    /**
     * Shared across calls and never cleared, so parsing twice appends a second set of sections.
     */
    private List<BaseParser> mList = new ArrayList<>();
    /**
     * Stays null when the data has no Info object.
     */
    private TeamInfoBean  infoBean;

    @Override
    public void parse(String s) {
        super.parse(s);
        // Only a zero code from the base parse leads to section parsing. A JSONException from a
        // section parser sets the code to -1 and keeps the sections that were added before it.
        if (getCode() == 0) {
            try {
                JSONObject newsList = getObj().optJSONObject("data");
                paseJson(newsList);
            } catch (JSONException e) {
                setCode(-1);
            }
        }


    }

    private List<BaseParser> paseJson(JSONObject json) throws JSONException {
        // A missing data object leaves the list as it was.
        if (json == null) {
            return mList;
        }
        JSONObject info = json.optJSONObject("Info");
        if (info != null) {
            Gson gson = new Gson();
            infoBean = gson.fromJson(info.toString(), TeamInfoBean.class);
        }
        JSONObject score = json.optJSONObject("Score");
        // Each section is skipped when it is absent or empty, so sort numbers can have gaps; for
        // example, with no Radar the numbers run 0, 2, 3.
        if (score != null && score.length() > 0) {
            TeamScoreParser scoreParser = new TeamScoreParser();
            scoreParser.parserJson(score);
            scoreParser.setSortNum(0);
            mList.add(scoreParser);
        }

        JSONObject radar = json.optJSONObject("Radar");
        if (radar != null && radar.length() > 0) {
            RadarParser radarParser = new RadarParser(true);
            radarParser.parserJson(radar);
            radarParser.setSortNum(1);
            mList.add(radarParser);
        }

        JSONArray league = json.optJSONArray("League");
        if (league != null && league.length() > 0) {
            LeagueParser leagueParser = new LeagueParser();
            leagueParser.parserJson(league);
            leagueParser.setSortNum(2);
            mList.add(leagueParser);
        }

        JSONObject last = json.optJSONObject("Last");
        // Last is added only when its GameStatus array has entries, yet the whole Last object goes
        // to TeamLastParser, which also reads TeamRank from it.
        if (last != null && last.length() > 0) {
            JSONArray gameStatus = last.optJSONArray("GameStatus");
            if (gameStatus != null && gameStatus.length() > 0) {
                TeamLastParser lastParser = new TeamLastParser();
                lastParser.parserJson(last);
                lastParser.setSortNum(3);
                mList.add(lastParser);
            }

        }

        JSONObject regLeader = json.optJSONObject("RegLeaderAvg");
        JSONObject PostLeader = json.optJSONObject("PostLeaderAvg");
        boolean isReg = regLeader != null && regLeader.length() > 0;
        boolean isPost = PostLeader != null && PostLeader.length() > 0;
        // One leader parser covers both the regular and post averages. It is added when either one
        // is non-empty and receives both objects, one of which may be null.
        if (isReg || isPost) {
            TeamLeaderAvgParser leaderAvgParser = new TeamLeaderAvgParser();
            leaderAvgParser.parserJson(regLeader, PostLeader);
            leaderAvgParser.setSortNum(4);
            mList.add(leaderAvgParser);
        }

        JSONObject gameLeader = json.optJSONObject("GameLeader");
        if (gameLeader != null && gameLeader.length() > 0) {
            TeamGameLeaderParser gameLeaderParser = new TeamGameLeaderParser();
            gameLeaderParser.parserJson(gameLeader);
            gameLeaderParser.setSortNum(5);
            mList.add(gameLeaderParser);
        }

        return mList;
    }

    /**
     * Parses res as the section object itself, not as a response that wraps "data". On a
     * JSONException the list is returned as it stands.
     */
    public List<BaseParser> getList(String res) {
        try {
            JSONObject json = new JSONObject(res);
            return paseJson(json);
        } catch (JSONException e) {
            return mList;
        }
    }

    public List<BaseParser> getList() {
        return mList;
    }

    public TeamInfoBean getInfoBean() {
        return infoBean;
    }
}
