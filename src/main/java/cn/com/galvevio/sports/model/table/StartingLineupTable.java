/*
 * Builds a two-sided starting lineup table. parseData reads the home and away player arrays, keeps
 * players whose status is "z", and pairs them into ten-cell rows under a row naming each team and
 * its id. A tap reads a player id from the view tag and opens a player page chosen by teamId.
 */
package cn.com.galvevio.sports.model.table;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import cn.com.galvevio.sports.teamplayer.logo.StatLabels;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.BundleFactory;

public class StartingLineupTable extends BaseTable{
    private String homeKey, awayKey;
    private String homeName, awayName;
    private String homeId,awayId;
    private String status;
    private String teamId;

	public StartingLineupTable(String homeKey, String awayKey, String homeName, String awayName, String homeId, String awayId, String status, String teamId) {
        super();
        this.homeKey = homeKey;
        this.awayKey = awayKey;
        this.homeName = homeName;
        this.awayName = awayName;
        this.homeId = homeId;
        this.awayId = awayId;
        this.status = status;
        this.teamId = teamId;
    }

    /**
     * Uses the shared rows list as scratch: each side is parsed into it, copied out and cleared,
     * and then mergeRows refills it. If neither key is present, rows may stay null and no header
     * is added.
     */
    @Override
    public void parseData(JSONObject data) {
        if (data == null || data.optJSONObject("data") == null) {
            return;
        }

        data = data.optJSONObject("data");
        List<String[]> home = new ArrayList<String[]>();
        List<String[]> away = new ArrayList<String[]>();
        if (data.has(homeKey)) {
            parseRows(data.optJSONArray(homeKey));
            home.addAll(getRows());
            getRows().clear();
        }
        if (data.has(awayKey)) {
            parseRows(data.optJSONArray(awayKey));
            away.addAll(getRows());
            getRows().clear();
        }

        mergeRows(home, away);

        if (getRows() != null) {
            getRows().add(0, new String[]{homeName + "," + homeId, awayName + "," + awayId});
        }

        // Clears dirty only when some player passed the filter; parseRows has already cleared it
        // for any non-empty array.
        if (home.size() > 0 || away.size() > 0) {
		    setDirty(false);
        }
    }

    /**
     * Keeps only players whose status is "z"; rows is written directly, relying on parseRows
     * having created it, and formatRow returns the row unchanged.
     */
    @Override
    protected void fillRow(String[] rowDef, JSONObject data) {

    	if ("z".equals(data.optString("status"))) {
    		String[] row = new String[rowDef.length];
            for (int i = 0; i < rowDef.length; i++) {
                row[i] = data.optString(rowDef[i]);
            }
            rows.add(formatRow(row));
    	}
    }

    /**
     * Pairs players by list position and leaves missing cells null: 11 home and 10 away give 11
     * rows, the last with cells 5 to 9 null.
     */
    private void mergeRows(List<String[]> home, List<String[]> away) {
        int homeSize = home.size();
        int awaySize = away.size();
        int size = Math.max(homeSize, awaySize);
        String[] emptyRow = null;
        for (int i = 0; i < size; i ++) {
            String[] homeRow = (i < homeSize ? home.get(i) : emptyRow);
            String[] awayRow = (i < awaySize ? away.get(i) : emptyRow);
            String[] merged = new String[10];

            if (homeRow != null) {
                merged[0] = homeRow[0];
                merged[1] = homeRow[1];
                merged[2] = homeRow[2];
                merged[3] = homeRow[3];
                merged[4] = homeRow[4];
            }

            if (awayRow != null) {
                merged[5] = awayRow[0];
                merged[6] = awayRow[1];
                merged[7] = awayRow[2];
                merged[8] = awayRow[3];
                merged[9] = awayRow[4];
            }

            getRows().add(merged);
        }
    }

	/**
	 * The view tag must hold a String player id; an empty id or a "live" status does nothing. An
	 * empty teamId, or one absent from StatLabels.instance.excludedIds, opens the player page with
	 * the bundle; otherwise the football player page opens.
	 */
	@Override
	public void onClick(View v) {
        String playerId = (String) v.getTag();
        if (TextUtils.isEmpty(playerId)) {
            return;
        }
        if("live".equals(status)){
            return;
        }
        Bundle bundle= BundleFactory.createJsonBundle(playerId, status, teamId);
        if(TextUtils.isEmpty(teamId) || !StatLabels.instance.excludedIds.contains(teamId)){
            AppNavigator.openPlayer(v.getContext(),bundle);
        }else{
            AppNavigator.openFootballPlayer(v.getContext(),playerId,teamId);
        }
	}
    
    @Override
    public String[] getFieldNames() {
        return new String[]{"pic","player_name_cn","position_long_cn","shirt_number","player_id"};
    }

    @Override
    public String[] getHeaders() {
        return new String[]{"号码", "位置", "球员", "球员", "位置", "号码"};
    }

    @Override
    public String getTitle() {
        return "首发阵容";
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
