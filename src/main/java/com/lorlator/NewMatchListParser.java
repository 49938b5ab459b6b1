/*
 * Turns a match-list response into MatchItem objects, along with paging cursors and share data.
 * parse lets the base class handle the raw response first. Only when the base code is 0 does it
 * pass the "data" object to parseData, which fills the list through parseMatchList and
 * parseMatchItem, reads prev_cursor and next_cursor, and builds a ShareInfo. Failures are reported
 * through setCode rather than exceptions: -1 when the base code is not 0, and -3 when data, the
 * matchs key or its array is missing. The getters expose these fields once parse has run.
 */
package com.lorlator;

import com.lorlator.bean.MatchItem;
import com.lorlator.bean.ShareInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewMatchListParser extends BaseMatchParser {

    /**
     * Only parseMatchList adds to this list, and getList returns this same instance, so callers
     * see entries added later.
     */
    private List<MatchItem> matchList = new ArrayList<MatchItem>();
    private ShareInfo shareInfo;
    private String prevCursor;
    private String nextCursor;

    /**
     * The matchs key must exist. If its value is not an array, parseMatchList receives null and
     * sets -3, yet the cursors and share info below are still read.
     */
    private void parseData(JSONObject jsonObject) {
        if (jsonObject == null) {
            setCode(-3);
            return;
        }

        if (jsonObject.has("matchs")) {
            JSONArray jsonArray = jsonObject.optJSONArray("matchs");
            parseMatchList(jsonArray);
            // optString yields an empty string, not null, when a cursor key is absent.
            prevCursor = jsonObject.optString("prev_cursor");
            nextCursor = jsonObject.optString("next_cursor");
            shareInfo = new ShareInfo();
            // A missing share_info object is passed on to parserShareInfo as null.
            shareInfo.parserShareInfo(jsonObject.optJSONObject("share_info"));
        } else {
            setCode(-3);
        }
    }


    private void parseMatchList(JSONArray jsonArray) {
        if (jsonArray == null) {
            setCode(-3);
            return;
        } else {
            int len = jsonArray.length();
            // Elements that are not JSON objects are skipped, so the list can be shorter than the
            // array: three elements with one number among them give two items.
            for (int i = 0; i < len; i++) {
                if (jsonArray.optJSONObject(i) == null) {
                    continue;
                }
                MatchItem matchItem = parseMatchItem(jsonArray.optJSONObject(i));
                if (matchItem != null) {
                    matchList.add(matchItem);
                }
            }
        }
    }

    private MatchItem parseMatchItem(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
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
        // optInt gives 0 when status is missing or not numeric.
        matchItem.setStatus(jsonObject.optInt("status"));
        matchItem.setLiveUrl(jsonObject.optString("live_url"));
        matchItem.setVideoLiveUrl(jsonObject.optString("video_live_url"));
        matchItem.setPeriod_cn(jsonObject.optString("period_cn"));

        // When a leader object is absent, parsePlayerInfo returns null, so that leader is set to
        // null.
        matchItem.setTeam1Leader(parsePlayerInfo(jsonObject.optJSONObject("team1_points_leader")));
        matchItem.setTeam2Leader(parsePlayerInfo(jsonObject.optJSONObject("team2_points_leader")));

        matchItem.setCity(jsonObject.optString("city"));
        matchItem.group = jsonObject.optString("group");
        matchItem.setLiveType(jsonObject.optString("live_type_cn"));
        matchItem.setOpenType(jsonObject.optString("open_type"));
        matchItem.setDu(jsonObject.optString("du"));
        // Called last, after every field above has been assigned.
        matchItem.init();
        return matchItem;

    }

    private NbaPointLeader parsePlayerInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            NbaPointLeader leader = new NbaPointLeader();
            leader.setPlayer(jsonObject.optString("player"));
            leader.setAssists(jsonObject.optString("assists"));
            leader.setPoints(jsonObject.optString("points"));
            leader.setRebounds(jsonObject.optString("rebounds"));
            return leader;
        }
        return null;
    }

    @Override
    public void parse(String response) {
        // getCode and getObj are read only after the base parse has run.
        super.parse(response);
        if (getCode() == 0){
            JSONObject jsonObject = getObj().optJSONObject("data");
            parseData(jsonObject);
        }else{
            // Any nonzero base code is replaced by -1, so callers never see the code the base
            // parse produced.
            setCode(-1);
        }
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

    public ShareInfo getShareInfo() {
        return shareInfo;
    }
}
