/*
 * Parses a match-data response into two lists for a two-pane view: a left column of category
 * entries and a right column of ranked team or player rows. parse runs the base parsing, takes the
 * "data" object and fills the left list first. The status code then decides whether right rows are
 * parsed, replaced by one error row, or the result is marked failed.
 */
package cn.com.galvevio.sports.match.matchdata.request;

import cn.com.galvevio.sports.match.match_data.request.BaseMatchDataParser;
import com.lorlator.matchdata.bean.TeamPlayerItemBean;
import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerLeftBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @包名 cn.com.galvevio.sports.match.matchdata.request
 */
public class MatchDataTeamPlayerPaser extends BaseMatchDataParser {
    /**
     * Both lists belong to this instance and are never cleared, so calling parse twice on one
     * object appends a second set of rows.
     */
    private List<TeamPlayerLeftBean> leftList = new ArrayList<>();
    private List<TeamPlayerItemBean> itemList = new ArrayList<>();

    @Override
    public void parse(String result) {
        super.parse(result);
        try {
            // getJSONObject throws when "data" is absent or not an object; the catch only prints
            // it, so the lists stay as they were and the code keeps its value.
            JSONObject data = getObj().getJSONObject("data");
            parseJson(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseJson(JSONObject dataObj) {
        if (dataObj == null) {
            setCode(-3);
            return;
        }
        // The left list is filled before the code check because the code-11 branch below recovers
        // only when left entries exist.
        parseDisplayNameYearJson(dataObj);
        parseLeftJson(dataObj);
        // Code 0 parses right rows; code 11 with left entries gets one error row and is reset to
        // 0, so the left column still shows; any other code, or 11 with no left entries, becomes
        // -1.
        if (getCode() == 0) {
            parseRightJson(dataObj);
        } else if (getCode() == 11 && !leftList.isEmpty()) {
            // Left column has data but the right side failed: show an error row instead
            TeamPlayerItemBean errItem = new TeamPlayerItemBean();
            errItem.mAHolderTag = "match_data_error";
            itemList.add(errItem);
            setCode(0);
        } else {
            setCode(-1);
        }
    }

    private void parseLeftJson(JSONObject dataObj) {
        JSONArray arrayRank = dataObj.optJSONArray("item");
        if (arrayRank == null) {
            return;
        }
        for (int i = 0; i < arrayRank.length(); i++) {
            JSONObject obj = arrayRank.optJSONObject(i);
            TeamPlayerLeftBean item = new TeamPlayerLeftBean();
            // The id comes from "id" whenever that key exists, even if its value is empty, and
            // otherwise from the "item" key of the same object.
            if (obj.has("id")) {
                item.id = obj.optString("id");
            } else {
                item.id = obj.optString("item");
            }
            item.name = setDefalt(obj.optString("item_cn"));
            leftList.add(item);
        }
    }

    private void parseRightJson(JSONObject dataObj) {
        // Only the first key found, in the order rank, teams, players, is used; with none of them
        // no rows are added and getItemList later supplies the empty row.
        if (dataObj.has("rank")) {
            parseJsonTeamPalyer(dataObj.optJSONArray("rank"));
        } else if (dataObj.has("teams")) {
            parseJsonTeamNba(dataObj.optJSONArray("teams"));
        } else if (dataObj.has("players")) {
            parsePlayerJsonNba(dataObj.optJSONArray("players"));
        }
    }

    private void parseJsonTeamNba(JSONArray array) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            TeamPlayerItemBean item = new TeamPlayerItemBean();
            item.mAHolderTag = "match_data_team_palyer_item";
            item.order = setDefalt(obj.optString("rank"));
            item.score = setDefalt(obj.optString("score"));
            item.teamLogo = setDefalt(obj.optString("logo"));
            // Team rows reuse one "logo" value for both logo fields and set no player name or id.
            item.playerLogo = setDefalt(obj.optString("logo"));
            item.teamName = setDefalt(obj.optString("name"));
            item.teamId = setDefalt(obj.optString("tid"));
            itemList.add(item);
        }
    }

    private void parseJsonTeamPalyer(JSONArray array) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            TeamPlayerItemBean item = new TeamPlayerItemBean();
            item.mAHolderTag = "match_data_team_palyer_item";
            item.order = setDefalt(obj.optString("rank"));
            item.score = setDefalt(obj.optString("score"));
            // player_logo wins over team_logo and fills both logo fields; with neither key both
            // stay at the bean's defaults.
            if (obj.has("player_logo")) {
                item.teamLogo = setDefalt(obj.optString("player_logo"));
                item.playerLogo = setDefalt(obj.optString("player_logo"));
            } else if (obj.has("team_logo")) {
                item.teamLogo = setDefalt(obj.optString("team_logo"));
                item.playerLogo = setDefalt(obj.optString("team_logo"));
            }
            item.teamName = setDefalt(obj.optString("team_name"));
            item.playerName = setDefalt(obj.optString("player_name"));
            item.teamId = setDefalt(obj.optString("tid"));
            item.playerId = setDefalt(obj.optString("pid"));
            item.penalty = obj.optString("penalty");
            itemList.add(item);
        }
    }

    private void parsePlayerJsonNba(JSONArray array) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            TeamPlayerItemBean item = new TeamPlayerItemBean();
            item.mAHolderTag = "match_data_team_palyer_item";
            item.order = setDefalt(obj.optString("rank"));
            // Player rows read the plain "name" and "logo" keys and leave teamLogo unset.
            item.playerName = setDefalt(obj.optString("name"));
            item.playerLogo = setDefalt(obj.optString("logo"));
            item.teamName = setDefalt(obj.optString("team_name"));
            item.teamId = setDefalt(obj.optString("tid"));
            item.playerId = setDefalt(obj.optString("pid"));
            item.score = setDefalt(obj.optString("score"));
            itemList.add(item);
        }
    }

    public List<TeamPlayerItemBean> getItemList() {
        // The empty marker row is added at most once, since afterwards the list is non-empty;
        // nothing is added when the left list is empty too.
        if (itemList.isEmpty() && !leftList.isEmpty()) {
            TeamPlayerItemBean errItem = new TeamPlayerItemBean();
            errItem.mAHolderTag = "match_data_empty";
            itemList.add(errItem);
        }
        return this.itemList;
    }

    public List<TeamPlayerLeftBean> getLeftList() {
        return this.leftList;
    }
}
