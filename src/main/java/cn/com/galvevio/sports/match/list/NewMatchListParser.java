/*
 * Parses a match-list JSON response into MatchItem objects plus prev and next paging cursors.
 * parse lets the base parser read the envelope first. Only when its code is 0 does it go into
 * data.matchs, building one MatchItem for each object entry, each with optional points-leader
 * records for both teams. Failures are reported through the code: -1 when the envelope code is
 * non-zero, and -3 when data or matchs is missing or matchs is not an array. Results build up in
 * matchList, so parsing again on the same instance appends to earlier results.
 */
package cn.com.galvevio.sports.match.list;

import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.PlayerLeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewMatchListParser extends BaseMatchParser {
    /**
     * Filled only by parseMatchList and never cleared; getList returns this same list instance.
     */
    private List<MatchItem> matchList = new ArrayList<>();

    @Override
    public void parse(String content) {
        super.parse(content);
        if (getCode() == 0) {
            JSONObject data = getObj().optJSONObject("data");
            parseData(data);
        } else {
            // Any non-zero code from the base parser becomes -1.
            setCode(-1);
        }
    }

    private String prevCursor;
    private String nextCursor;

    private void parseData(JSONObject data) {
        if (data == null) {
            setCode(-3);
        } else {
            if (data.has("matchs")) {
                parseMatchList(data.optJSONArray("matchs"));
                // Cursors are set whenever the matchs key exists, even if its value is not an
                // array and the code was already set to -3; optString gives an empty string for a
                // missing cursor key.
                prevCursor = data.optString("prev_cursor");
                nextCursor = data.optString("next_cursor");
            } else {
                setCode(-3);
            }
        }
    }

    private void parseMatchList(JSONArray array) {
        if (array == null) {
            setCode(-3);
        } else {
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array.
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject != null) {
                    MatchItem item = parseMatchItem(jsonObject);
                    if (item != null) {
                        matchList.add(item);
                    }
                }
            }
        }
    }

    private MatchItem parseMatchItem(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        MatchItem matchItem = new MatchItem();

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

        // optInt yields 0 when status is absent or not numeric.
        matchItem.setStatus(jsonObject.optInt("status"));
        matchItem.setLiveUrl(jsonObject.optString("live_url"));
        matchItem.setVideoLiveUrl(jsonObject.optString("video_live_url"));
        matchItem.setPeriod_cn(jsonObject.optString("period_cn"));

        // A missing leader object leaves that team's leader null rather than an empty
        // PlayerLeader.
        matchItem.setTeam1Leader(parsePlayerInfo(jsonObject.optJSONObject("team1_points_leader")));
        matchItem.setTeam2Leader(parsePlayerInfo(jsonObject.optJSONObject("team2_points_leader")));

        matchItem.setCity(jsonObject.optString("city"));
        matchItem.group = jsonObject.optString("group");
        matchItem.setLiveType(jsonObject.optString("live_type_cn"));
        matchItem.setOpenType(jsonObject.optString("open_type"));
        matchItem.setDu(jsonObject.optString("du"));

        // init is called only after every field above has been assigned.
        matchItem.init();
        return matchItem;
    }

    private PlayerLeader parsePlayerInfo(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        PlayerLeader leader = new PlayerLeader();
        leader.setPlayer(jsonObject.optString("player"));
        leader.setAssists(jsonObject.optString("assists"));
        leader.setPoints(jsonObject.optString("points"));
        leader.setRebounds(jsonObject.optString("rebounds"));
        return leader;
    }

    @Override
    public List<MatchItem> getList() {
        return matchList;
    }

    public String getPrevCursor() {
        return prevCursor;
    }

    public String getNextCursor() {
        return nextCursor;
    }
}
