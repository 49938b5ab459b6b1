/*
 * Parses a team or player leaderboard response into two lists. Category entries come from "item",
 * and ranking rows come from the first of "rank", "teams" or "players" that is present. parse
 * reads "data" whatever code the base parse set. The category list is built first, because the
 * code and whether that list is empty decide what happens to the ranking rows. getItemList adds a
 * placeholder row when there are categories but no ranking rows.
 */
package cn.com.galvevio.sports.match.match_data.request;

import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerItemBean;
import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerLeftBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchDataTeamPlayerPaser extends BaseMatchDataParser {

    /**
     * Category entries from the "item" array, in JSON order.
     */
    private List<TeamPlayerLeftBean> leftList = new ArrayList<>();
    /**
     * Ranking rows, or one error or empty placeholder row.
     */
    private List<TeamPlayerItemBean> itemList = new ArrayList<>();

    @Override
    public void parse(String data) {
        super.parse(data);
        // No code check happens here; parseJson decides from the code after the category list is
        // read.
        try {
            parseJson(getObj().getJSONObject("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseJson(JSONObject object) {
        if (object == null) {
            setCode(-3);
        } else {
            parseDisplayNameYearJson(object);
            parseLeftJson(object);
            // Code 0 reads the rankings. Code 11 with at least one category adds a single error
            // row and resets the code to 0. Every other case sets -1.
            if (getCode() == 0) {
                parseRightJson(object);
            } else if (getCode() == 11 && !leftList.isEmpty()) {
                TeamPlayerItemBean rankBean = new TeamPlayerItemBean();
                rankBean.mViewHolderTag = "match_data_error";
                itemList.add(rankBean);
                setCode(0);
            } else {
                setCode(-1);
            }

        }
    }

    private void parseRightJson(JSONObject object) {
        // Keys are tried in the order rank, teams, players, and only the first one present is
        // parsed. A key holding a non-array gives null and adds nothing.
        if (object.has("rank")) {
            parseJsonTeamPalyer(object.optJSONArray("rank"));
        } else if (object.has("teams")) {
            parseJsonTeamNba(object.optJSONArray("teams"));
        } else if (object.has("players")) {
            parsePlayerJsonNba(object.optJSONArray("players"));
        }
    }

    private void parseJsonTeamNba(JSONArray teams) {
        if (teams != null) {
            for (int i = 0; i < teams.length(); i++) {
                JSONObject json = teams.optJSONObject(i);
                TeamPlayerItemBean itemBean = new TeamPlayerItemBean();
                itemBean.mViewHolderTag = "match_data_team_palyer_item";
                itemBean.order = setDefalt(json.optString("rank"));
                itemBean.score = setDefalt(json.optString("score"));
                itemBean.teamLogo = setDefalt(json.optString("logo"));
                // Team rows put the same logo in both teamLogo and playerLogo.
                itemBean.playerLogo = setDefalt(json.optString("logo"));
                itemBean.teamName = setDefalt(json.optString("name"));
                itemBean.teamId = setDefalt(json.optString("tid"));
                itemList.add(itemBean);
            }
        }
    }

    private void parseJsonTeamPalyer(JSONArray rank) {
        if (rank != null) {
            for (int i = 0; i < rank.length(); i++) {
                JSONObject json = rank.optJSONObject(i);
                TeamPlayerItemBean itemBean = new TeamPlayerItemBean();
                itemBean.mViewHolderTag = "match_data_team_palyer_item";
                itemBean.order = setDefalt(json.optString("rank"));
                itemBean.score = setDefalt(json.optString("score"));

                // player_logo takes precedence over team_logo and fills both logo fields. With
                // neither key, both fields keep the bean's defaults.
                if (json.has("player_logo")) {
                    itemBean.teamLogo = setDefalt(json.optString("player_logo"));
                    itemBean.playerLogo = setDefalt(json.optString("player_logo"));
                } else if (json.has("team_logo")) {
                    itemBean.teamLogo = setDefalt(json.optString("team_logo"));
                    itemBean.playerLogo = setDefalt(json.optString("team_logo"));
                }

                itemBean.teamName = setDefalt(json.optString("team_name"));
                itemBean.playerName = setDefalt(json.optString("player_name"));

                itemBean.teamId = setDefalt(json.optString("tid"));
                itemBean.playerId = setDefalt(json.optString("pid"));

                // penalty is stored raw, without setDefalt.
                itemBean.penalty = json.optString("penalty");
                itemList.add(itemBean);

            }
        }
    }

    private void parsePlayerJsonNba(JSONArray players) {
        if (players != null) {
            for (int i = 0; i < players.length(); i++) {
                JSONObject json = players.optJSONObject(i);
                TeamPlayerItemBean itemBean = new TeamPlayerItemBean();
                itemBean.mViewHolderTag = "match_data_team_palyer_item";
                itemBean.order = setDefalt(json.optString("rank"));
                itemBean.playerName = setDefalt(json.optString("name"));
                itemBean.playerLogo = setDefalt(json.optString("logo"));

                itemBean.teamName = setDefalt(json.optString("team_name"));
                itemBean.teamId = setDefalt(json.optString("tid"));
                itemBean.playerId = setDefalt(json.optString("pid"));
                itemBean.score = setDefalt(json.optString("score"));
                itemList.add(itemBean);
            }
        }
    }

    private void parseLeftJson(JSONObject object) {
        JSONArray item = object.optJSONArray("item");
        if (item != null) {
            for (int i = 0; i < item.length(); i++) {
                JSONObject json = item.optJSONObject(i);
                TeamPlayerLeftBean leftBean = new TeamPlayerLeftBean();
                // The id comes from "id" when that key exists, and from "item" otherwise.
                if (json.has("id")) {
                    leftBean.id = json.optString("id");
                } else {
                    leftBean.id = json.optString("item");
                }
                leftBean.name = setDefalt(json.optString("item_cn"));
                leftList.add(leftBean);
            }
        }

    }


    public List<TeamPlayerLeftBean> getLeftList() {
        return leftList;
    }

    /**
     * Adds the placeholder at most once, because after it is added the list is no longer empty.
     * Called while the category list is empty, for example before parse, it returns the list
     * unchanged.
     */
    public List<TeamPlayerItemBean> getItemList() {
        if (itemList.isEmpty() && !leftList.isEmpty()) {
            TeamPlayerItemBean rankBean = new TeamPlayerItemBean();
            rankBean.mViewHolderTag = "match_data_empty";
            itemList.add(rankBean);
        }
        return itemList;
    }
}
