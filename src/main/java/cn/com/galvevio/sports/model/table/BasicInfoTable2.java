/*
 * Builds a key/value "basic info" table for a team, choosing which rows to add from
 * getClickCount(). Position 0 reads location and venue from the response's "data" object. The
 * second-to-last column position reads win/draw/lose counts, and the last reads a website link.
 * Any other position adds a rank row: league or group rank for football, a season ranking
 * otherwise. Each parseData call appends to the shared rows list rather than replacing it, and the
 * table stays dirty only while that list is empty; setTournamentId and setLeagueCode must be
 * called before rank data is parsed for those rank rows to appear.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.res.log.Logger;
import cn.com.galvevio.sports.utils.AppNavigator;

public class BasicInfoTable2 extends BaseTable {

    /**
     * Key of the nested object read by the league rank row, and by the season rank row when its
     * "data" is an object.
     */
    private final String dataKey;
    /**
     * True only when sportCode is exactly "football"; it decides whether the record includes
     * draws, which venue field is read, and which rank parser runs.
     */
    private final boolean isFootball;
    private String tournamentId;
    private String leagueCode;
    private String teamName;

    public BasicInfoTable2(String sportCode, String dataKey) {
        this.isFootball = "football".equals(sportCode);
        this.dataKey = dataKey;
    }

    @Override
    public String getTitle() {
        return "基本信息";
    }

    /**
     * teamName is stored before the city check, so onClick still has a page title when the city is
     * empty and no location row is added.
     */
    private void addLocationRow(JSONObject locationObject) {
        if (locationObject == null) {
            return;
        }
        String city = locationObject.optString("city_cn");
        teamName = locationObject.optString("name_cn");
        Logger.log("city:" + city);
        if (TextUtils.isEmpty(city)) {
            return;
        }
        String[] item = new String[2];
        item[0] = "所在地";
        item[1] = city;
        getRows().add(item);
    }

    /**
     * Skipped until setTournamentId has given a non-empty id. When "group" is present the value
     * becomes group + "组第" + rank; for example group "A" with team_order "2" gives "A组第2".
     * Otherwise Round_cn is shown as is, and the label comes from tournamentId "10" or "328".
     */
    private void addGroupRow(JSONObject data) {
        if (data == null || TextUtils.isEmpty(tournamentId)) {
            return;
        }
        String group = data.optString("group");
        String rank = data.optString("team_order");
        String roundCn = data.optString("Round_cn");
        String title = null;

        if (!TextUtils.isEmpty(group)) {
            roundCn = group + "组第" + rank;
        }
        if ("10".equals(tournamentId)) {
            title = "欧冠排名";
        } else if ("328".equals(tournamentId)) {
            title = "亚冠排名";
        }
        String[] item = new String[2];
        item[0] = title;
        item[1] = roundCn;
        getRows().add(item);
    }

    /**
     * Reads team_order from the object under dataKey inside data. The row is skipped when
     * leagueCode is unset, that object is missing or the rank is empty; rank "3" becomes "第3",
     * labelled according to leagueCode.
     */
    private void addLeagueRankRow(JSONObject data) {
        if (data == null || TextUtils.isEmpty(leagueCode)) {
            return;
        }
        data = data.optJSONObject(dataKey);
        if(data == null){
            return;
        }
        String rank = data.optString("team_order");
        if (TextUtils.isEmpty(rank)) {
            return;
        }
        String title = null;
        if ("1".equals(leagueCode)) {
            title = "意甲排名";
        } else if ("2".equals(leagueCode)) {
            title = "西甲排名";
        } else if ("3".equals(leagueCode)) {
            title = "德甲排名";
        } else if ("4".equals(leagueCode)) {
            title = "英超排名";
        } else if ("5".equals(leagueCode)) {
            title = "法甲排名";
        } else if ("213".equals(leagueCode)) {
            title = "中超排名";
        }
        String[] item = new String[2];
        item[0] = title;
        item[1] = "第" + rank;
        getRows().add(item);
    }

    /**
     * Click position 1 adds the league rank and position 2 the group rank; any other position adds
     * nothing here.
     */
    private void addRankRow(JSONObject data) {
        if (data == null) {
            return;
        }
        if (getClickCount() == 1) {
            addLeagueRankRow(data);
        } else if (getClickCount() == 2) {
            addGroupRow(data);
        }
    }

    /**
     * This is the only three-cell row: the shown value is the fixed "点击进入" and the third cell
     * keeps the URL that onClick reads as items[2].
     */
    private void addWebsiteRow(JSONObject data) {
        if (data == null) {
            return;
        }
        String website = data.optString("h5rul");
        if (TextUtils.isEmpty(website)) {
            return;
        }
        String[] item = new String[3];
        item[0] = "官网";
        item[1] = "点击进入";
        item[2] = website;
        getRows().add(item);
    }

    /**
     * optInt yields 0 for missing keys, so a record that is missing or all zero adds no row. For
     * football, win 3, draw 1, lose 2 gives "3胜1平2负"; other sports omit draws and give "3胜2负".
     */
    private void addRecordRow(JSONObject data) {
        if (data == null) {
            return;
        }
        int win = data.optInt("win");
        int draw = data.optInt("draw");
        int lose = data.optInt("lose");
        if ((win + draw + lose) == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (isFootball) {
            sb.append(win).append("胜").append(draw).append("平").append(lose).append("负");
        } else {
            sb.append(win).append("胜").append(lose).append("负");
        }
        String[] item = new String[2];
        item[0] = "近期战绩";
        item[1] = sb.toString();
        getRows().add(item);
    }

    private void addVenueRow(JSONObject locationObject) {
        if (locationObject == null) {
            return;
        }
        String venue;
        if (isFootball) {
            venue = locationObject.optString("venue_cn");
        } else {
            venue = locationObject.optString("area");
        }
        Logger.log("venue:" + venue);
        if (TextUtils.isEmpty(venue)) {
            return;
        }
        String[] item = new String[2];
        item[0] = "主场";
        item[1] = venue;
        getRows().add(item);
    }

    public void setTournamentId(String id) {
        this.tournamentId = id;
    }

    public void setLeagueCode(String leagueCode) {
        this.leagueCode = leagueCode;
    }

    /**
     * "data" may be an array, in which case its first element is used, or an object, in which case
     * the entry under dataKey is used. The row is skipped only when both rank and order are empty.
     * Conference "Eastern" with rank "5" gives "东部第5"; any other conference falls back to order,
     * e.g. "第12".
     */
    private void addSeasonRankRow(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        Object data = jsonObject.opt("data");
        JSONObject object;
        if (data instanceof JSONArray) {
            object = ((JSONArray) data).optJSONObject(0);
        } else if (data instanceof JSONObject) {
            object = ((JSONObject) data).optJSONObject(dataKey);
        } else {
            object = null;
        }
        if (object == null) {
            return;
        }
        String region = object.optString("conference");
        String conference = object.optString("rank");
        String league = object.optString("order");
        if (TextUtils.isEmpty(conference) && TextUtils.isEmpty(league)) {
            return;
        }
        String[] item = new String[2];
        item[0] = "常规赛排名";
        if ("Eastern".equals(region)) {
            item[1] = "东部第" + conference;
        } else if ("Western".equals(region)) {
            item[1] = "西部第" + conference;
        } else {
            item[1] = "第" + league;
        }
        getRows().add(item);
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (rows == null) {
            rows = new ArrayList<>();
        }
        // The last two positions are fixed to record and website. With 5 columns, for example,
        // position 3 adds the record, 4 the website, and 1 or 2 a rank; position 0 is checked
        // first, so it always means location and venue.
        int position = getClickCount();
        if (position == 0) {
            // Only this branch replaces jsonObject itself. The record branch reads counts from the
            // top-level object, and the season rank path unwraps "data" on its own.
            jsonObject = jsonObject.optJSONObject("data");
            addLocationRow(jsonObject);
            addVenueRow(jsonObject);
        } else if (position == getColumns() - 2) {
            addRecordRow(jsonObject);
        } else if (position == getColumns() - 1) {
            addWebsiteRow(jsonObject.optJSONObject("data"));
        } else {
            if (isFootball) {
                addRankRow(jsonObject.optJSONObject("data"));
            } else {
                addSeasonRankRow(jsonObject);
            }
        }
        // Because rows accumulate across calls, dirty means that no call has produced a row yet.
        setDirty(rows.isEmpty());
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public void onClick(View v) {
        // The view tag holds the row index; the row is expected to be the three-cell website row.
        int position = (int) v.getTag();
        List<String[]> rows = getRows();
        String[] items = rows.get(position);
        AppNavigator.openWebDetailWithTitle(v.getContext(), items[2], teamName);
    }

    @Override
    public String[] getHeaders() {
        return null;
    }

    @Override
    public String[] getFieldNames() {
        return null;
    }
}
