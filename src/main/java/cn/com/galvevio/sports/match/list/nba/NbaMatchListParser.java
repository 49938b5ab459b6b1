/*
 * Turns a JSON match-list response into MatchItem objects. parse lets the base parser read the raw
 * response, then walks "data" and its "matchs" array, builds one MatchItem per object entry (with
 * optional nested points leaders for each team) and appends it to matchList, which getList
 * exposes. A nonzero base code becomes -1, and a missing "data" object or "matchs" array sets -3.
 */
package cn.com.galvevio.sports.match.list.nba;

import cn.com.galvevio.sports.match.list.BaseMatchParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.PlayerLeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NbaMatchListParser extends BaseMatchParser {
    /**
     * Items are only appended here and never cleared, so a second parse on the same instance adds
     * to the earlier results.
     */
    private List<MatchItem> matchList = new ArrayList();

    @Override
    public void parse(String response) {
        super.parse(response);
        // Only a zero code from the base parse means getObj holds a usable root object; any other
        // code collapses to -1 and nothing is read.
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        } else {
            setCode(-1);
        }
    }

    private void parseData(JSONObject data) {
        if (data == null) {
            // The same -3 code covers both a missing "data" object and a "data" object without
            // "matchs", so callers cannot tell them apart.
            setCode(-3);
        } else if (data.has("matchs")) {
            // optJSONArray returns null when "matchs" is present but not an array; parseMatchList
            // turns that into -3.
            parseMatchList(data.optJSONArray("matchs"));
        } else {
            setCode(-3);
        }
    }

    private void parseMatchList(JSONArray jsonArray) {
        if (jsonArray == null) {
            setCode(-3);
            return;
        }
        // Entries that are not JSON objects are skipped without changing the code, so an empty or
        // all-invalid array leaves code 0 with an empty list.
        for (int i = 0; i < jsonArray.length(); i++) {
            if (jsonArray.optJSONObject(i) != null) {
                MatchItem matchItem = parseNbaMatchItem(jsonArray.optJSONObject(i));
                if (matchItem != null) {
                    this.matchList.add(matchItem);
                }
            }
        }
    }

    private MatchItem parseNbaMatchItem(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        MatchItem matchItem = new MatchItem();
        // optString returns "" for absent keys, so every string field is non-null even when the
        // server omits it.
        matchItem.setLiveCastId(jsonObject.optString("mid"));
        matchItem.setMatchId(jsonObject.optString("match_id"));
        matchItem.setLeagueType(jsonObject.optString("league"));
        matchItem.setLeagueTypeCn(jsonObject.optString("league_cn"));
        matchItem.setRoundCn(jsonObject.optString("round_cn"));
        matchItem.setTime(jsonObject.optString("time"));
        matchItem.setDate(jsonObject.optString("date"));
        matchItem.setLiveTitle(jsonObject.optString("title"));
        matchItem.setLiveMode(jsonObject.optString("live_mode"));
        matchItem.setDiscipline(jsonObject.optString("discipline"));
        matchItem.setTeam1Id(jsonObject.optString("team1_tid"));
        matchItem.setTeam1(jsonObject.optString("team1_name"));
        matchItem.setFlag1(jsonObject.optString("team1_logo"));
        matchItem.setScore1(jsonObject.optString("team1_score"));
        matchItem.setTeam2Id(jsonObject.optString("team2_tid"));
        matchItem.setTeam2(jsonObject.optString("team2_name"));
        matchItem.setFlag2(jsonObject.optString("team2_logo"));
        matchItem.setScore2(jsonObject.optString("team2_score"));
        // status is read with optInt, which yields 0 when the key is absent or not numeric.
        matchItem.setStatus(jsonObject.optInt("status"));
        matchItem.setLiveUrl(jsonObject.optString("live_url"));
        matchItem.setVideoLiveUrl(jsonObject.optString("video_live_url"));
        // Each leader is null when its key is missing, because parsePlayerInfo returns null for a
        // null object.
        matchItem.setTeam1Leader(parsePlayerInfo(jsonObject.optJSONObject("team1_points_leader")));
        matchItem.setTeam2Leader(parsePlayerInfo(jsonObject.optJSONObject("team2_points_leader")));
        matchItem.setCity(jsonObject.optString("city"));
        matchItem.group = jsonObject.optString("group");
        // init runs only after every field, including group, has been set.
        matchItem.init();
        return matchItem;
    }

    private PlayerLeader parsePlayerInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        PlayerLeader playerLeader = new PlayerLeader();
        // Player stats are kept as the raw strings from the JSON, not as numbers.
        playerLeader.setPlayer(jsonObject.optString("player"));
        playerLeader.setAssists(jsonObject.optString("assists"));
        playerLeader.setPoints(jsonObject.optString("points"));
        playerLeader.setRebounds(jsonObject.optString("rebounds"));
        return playerLeader;
    }

    @Override
    public List<MatchItem> getList() {
        return this.matchList;
    }
}
