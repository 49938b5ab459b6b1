/*
 * Turns a team-page JSON response into an ordered list of section parsers plus one team-info bean.
 * parse runs the base parsing and, when the code is 0, passes the "data" object to paseJson;
 * getList(String) does the same from a raw string. paseJson reads the Info, Score, Radar, League,
 * Last, RegLeaderAvg/PostLeaderAvg, GameLeader and share_info keys. It builds one sub-parser for
 * each non-empty section, gives it a fixed sort number from 0 to 5 and appends it to mList. Both
 * entry points append to the same mList without clearing it, so parsing twice on one instance adds
 * each section again.
 */
package com.lorlator.teamplayer.team.parser;

import com.google.gson.Gson;
import com.lorlator.bean.ShareInfo;
import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.player.parser.LeagueParser;
import com.lorlator.teamplayer.player.parser.RadarParser;
import com.lorlator.teamplayer.team.parser.bean.TeamInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CbaTeamParser extends BaseParser {
    /**
     * Shared by both entry points and both getters; it is created once with the instance and
     * nothing here empties it.
     */
    private List<BaseParser> mList = new ArrayList<BaseParser>();
    /**
     * Stays null unless the response has an "Info" object, and share data can only be attached
     * once it is set.
     */
    private TeamInfoBean infoBean;

    /**
     * A section is added only when its key holds a non-empty value, and its sort number stays
     * fixed even when earlier sections are absent. For example, a response with only Radar and
     * GameLeader gives two parsers numbered 1 and 5.
     */
    private List<BaseParser> paseJson(JSONObject root) throws JSONException {
        if (root == null) {
            return mList;
        }
        JSONObject info = root.optJSONObject("Info");
        if (info != null) {
            // Gson maps the Info object's fields onto TeamInfoBean by field name.
            infoBean = new Gson().fromJson(info.toString(), TeamInfoBean.class);
        }
        JSONObject score = root.optJSONObject("Score");
        if (score != null && score.length() > 0) {
            TeamScoreParser parser = new TeamScoreParser();
            parser.parserJson(score);
            parser.setSortNum(0);
            mList.add(parser);
        }
        //雷达数据
        JSONObject radarObj = root.optJSONObject("Radar");
        if (radarObj != null && radarObj.length() > 0) {
            RadarParser parser = new RadarParser(true);
            parser.parserJson(radarObj);
            parser.setSortNum(1);
            mList.add(parser);
        }


        //联盟积分榜
        JSONArray leagueArr = root.optJSONArray("League");
        if (leagueArr != null && leagueArr.length() > 0) {
            LeagueParser parser = new LeagueParser();
            parser.parserJson(leagueArr);
            parser.setSortNum(2);
            mList.add(parser);
        }
        //近期战绩
        JSONObject latestMatchObj = root.optJSONObject("Last");
        if (latestMatchObj != null && latestMatchObj.length() > 0) {
            JSONArray gameArr = latestMatchObj.optJSONArray("GameStatus");
            // Both the Last object and its GameStatus array must be non-empty. The whole Last
            // object goes to TeamLastParser, because that parser also reads TeamRank from it.
            if (gameArr != null && gameArr.length() > 0) {
                TeamLastParser parser = new TeamLastParser();
                parser.parserJson(latestMatchObj);
                parser.setSortNum(3);
                mList.add(parser);
            }
        }

        //数据王
        JSONObject regLeaderObj = root.optJSONObject("RegLeaderAvg");
        JSONObject postLeaderObj = root.optJSONObject("PostLeaderAvg");
        boolean hasRegLeader, hasPostLeader;
        hasRegLeader = regLeaderObj != null && regLeaderObj.length() > 0;
        hasPostLeader = postLeaderObj != null && postLeaderObj.length() > 0;
        // One parser covers both seasons, so either object may be passed as null as long as the
        // other is non-empty.
        if (hasRegLeader || hasPostLeader) {
            TeamLeaderAvgParser parser = new TeamLeaderAvgParser();
            parser.parserJson(regLeaderObj, postLeaderObj);
            parser.setSortNum(4);
            mList.add(parser);
        }

        //单场数据王
        JSONObject singleObj = root.optJSONObject("GameLeader");
        if (singleObj != null && singleObj.length() > 0) {
            TeamGameLeaderParser parser = new TeamGameLeaderParser();
            parser.parserJson(singleObj);
            parser.setSortNum(5);
            mList.add(parser);
        }

        //球队分享
        JSONObject shareInfo = root.optJSONObject("share_info");
        // This step runs after Info is read because the share data is stored on infoBean; without
        // Info, share_info is ignored.
        if (shareInfo != null && infoBean != null) {
            infoBean.shareInfo = new ShareInfo();
            infoBean.shareInfo.parserShareInfo(shareInfo);
        }
        return mList;
    }


    public TeamInfoBean getInfoBean() {
        return infoBean;
    }

    /**
     * A malformed string is swallowed here, and mList is returned as it stood before the call.
     */
    public List<BaseParser> getList(String json) {
        JSONObject jObject;
        try {
            jObject = new JSONObject(json);
            return paseJson(jObject);
        } catch (JSONException e) {

        }
        return mList;
    }

    public List<BaseParser> getList() {
        return mList;
    }

    @Override
    public void parse(String data) {
        super.parse(data);

        if (getCode() == 0) {

            try {
                // A null data object returns at once. A JSONException from a sub-parser sets the
                // code to -1, and sections added before the failure stay in mList.
                paseJson(getObj().optJSONObject("data"));
            } catch (JSONException e) {
                setCode(-1);
            }
        }
    }


}
